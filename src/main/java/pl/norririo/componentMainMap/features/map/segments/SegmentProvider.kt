package pl.norririo.componentMainMap.features.map.segments

import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository

/**
 * Route segments of the guide's trips shown on the main map.
 */
class SegmentProvider(
    private val styledSegmentsRepository: StyledSegmentsRepository,
) {

    /** Segments of the trips the [modifiers] select */
    suspend fun getSegments(modifiers: List<ItemModifier>): List<StyledSegment> =
        styledSegmentsRepository.getSegmentsWithAttributes(modifiers)
}
