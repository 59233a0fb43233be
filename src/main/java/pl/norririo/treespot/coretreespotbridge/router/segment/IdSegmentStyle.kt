package pl.norririo.treespot.coretreespotbridge.router.segment

/**
 * Style of a segment on the trip [tripId].
 */
data class IdSegmentStyle(
    val tripId: Int,
    val segmentStyle: SegmentStyle
)
