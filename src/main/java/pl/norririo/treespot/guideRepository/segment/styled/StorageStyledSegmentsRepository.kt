/*
 * Turns the segments that the storage returns for the modifiers into styled segments. Each keeps
 * its position in the list as its sequence, is marked not reversed and part of the main path, and
 * has no annotations. Its styles come from the storage's style map by segment id. A segment
 * missing from the map gets one fallback style in its own colour.
 */
package pl.norririo.treespot.guideRepository.segment.styled

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage

/**
 * Segments of the [segmentStorage], in the order of their trip, in the styles the storage gives them
 * (or their own colour when it gives none).
 */
internal class StorageStyledSegmentsRepository(
    private val segmentStorage: SegmentStorage
) : StyledSegmentsRepository {

    override suspend fun getSegmentsWithAttributes(modifiers: List<ItemModifier>): List<StyledSegment> {
        // The style map is read once per call and shared by every segment.
        val styles = segmentStorage.getStylesMap().styles
        // The sequence comes from the list index, so the segments get 0, 1, 2 and so on in the
        // order the storage returns them.
        return segmentStorage.getSegmentsFor(modifiers).mapIndexed { index, segment ->
            StyledSegment(
                identifier = SegmentIdentifier.from(segment.id),
                mapSegment = segment,
                attribute = SegmentAttribute(
                    segmentId = segment.id,
                    isReversed = false,
                    sequence = index,
                    inMainPathOrRoute = true
                ),
                annotations = emptyList(),
                styles = styles[segment.id] ?: listOf(
                    SegmentStyle(
                        color = ColorValue.fromColor(segment.color, true),
                        width = TreespotApplication.settings.routerSettings.defaultTripWidth,
                        lineType = LineType.NORMAL
                    )
                )
            )
        }
    }
}
