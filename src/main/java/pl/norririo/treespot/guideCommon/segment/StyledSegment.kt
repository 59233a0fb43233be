package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue

/**
 * A route segment as the map draws it: its points, where it stands in a trip, its tags and its line styles
 * (one for each trip going along it).
 */
data class StyledSegment(
    val identifier: SegmentIdentifier,
    val mapSegment: MapSegment,
    val attribute: SegmentAttribute,
    val annotations: List<RouteSegmentTagValue>,
    val styles: List<SegmentStyle>
) : MapSegment by mapSegment
