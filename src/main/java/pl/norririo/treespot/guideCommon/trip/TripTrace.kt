package pl.norririo.treespot.guideCommon.trip

import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.StyledSegment

/**
 * The way of a trip: its segments and the places along it.
 */
data class TripTrace(
    val segmentsWithStyle: List<StyledSegment>,
    val places: List<Place>
) {
    /** The trip's segments as map segments */
    val segments: List<MapSegment>
        get() = segmentsWithStyle

    /** Points of the whole trip in travel order: segments by sequence, reversed ones turned round */
    val allPoints: List<MapPoint>
        get() = segmentsWithStyle
            .sortedBy { it.attribute.sequence }
            .flatMap { segment -> if (segment.attribute.isReversed) segment.points.reversed() else segment.points }
}
