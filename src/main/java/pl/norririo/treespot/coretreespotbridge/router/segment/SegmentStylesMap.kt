package pl.norririo.treespot.coretreespotbridge.router.segment

/**
 * Styles of route segments by segment id.
 */
data class SegmentStylesMap(val styles: Map<Int, List<SegmentStyle>>)
