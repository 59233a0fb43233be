/*
 * Turns styled segments into trail-network descriptions, one per distinct style of each segment.
 * The list form of createFrom walks every segment and computes a sideways offset for each style
 * from its position, so parallel styles sit side by side. It then calls the single-style
 * createFrom, which picks a variant from the color kind and then from the line type. The small
 * private builders only forward their arguments into the matching constructor.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription

import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.StyledSegment

internal class TrailNetworkSegmentDescriptionFactory {

    fun createFrom(segments: List<StyledSegment>): List<TrailNetworkSegmentDescription> {
        // Results are flattened in segment order, then in style order; an empty segment list, or a
        // segment with no styles, contributes nothing.
        return segments.flatMap { segment ->
            segment.styles.distinct().mapIndexed { index, segmentStyle ->
                createFrom(
                    segment = segment,
                    style = segmentStyle,
                    offset = getOffset(segment.styles.size, index, segmentStyle),
                    minZoom = segmentStyle.minZoom.toFloat(),
                )
            }
        }
    }

    private fun getOffset(stylesSize: Int, index: Int, segmentStyle: SegmentStyle): Float {
        // Centers the styles around zero using integer division: with three styles of width 4,
        // indices 0, 1 and 2 give -4, 0 and 4. With two styles, stylesSize/2 is 1, giving -4 and
        // 0. Each style is spaced by its own width.
        return (index - stylesSize/2) * segmentStyle.width
    }

    /**
     * Public so that a single style can be turned into a description with an offset and minimum
     * zoom chosen by the caller.
     */
    fun createFrom(
        segment: MapSegment,
        style: SegmentStyle,
        offset: Float,
        minZoom: Float,
    ): TrailNetworkSegmentDescription {

        val color = style.color
        val width = style.width

        // A Double color always yields DoubleColor, whatever the line type; only a Single color
        // looks at lineType.
        return when (color) {
            is ColorValue.Single -> {

                when (style.lineType) {
                    LineType.NORMAL -> normal(
                        color = color,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom,
                    )
                    LineType.DASHED -> dashed(
                        color = color,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom,
                    )

                    LineType.DOTTED -> dotted(
                        color = color,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom,
                    )

                    LineType.SQUARED -> squared(
                        color = color,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom,
                    )

                    // SHORT_DASHED is drawn with the same Dashed variant as DASHED, so the two
                    // look alike here.
                    LineType.SHORT_DASHED -> dashed(
                        color = color,
                        segment = segment,
                        width = width,
                        offset = offset,
                        minZoom = minZoom,
                    )

                    LineType.DASHED_SQUARED -> TODO()

                    LineType.DASHED_DOUBLE_SQUARED -> TODO()
                }
            }

            is ColorValue.Double -> doubleColor(
                color = color,
                segment = segment,
                width = width,
                offset = offset,
                minZoom = minZoom,
            )
        }
    }

    // DoubleColor receives the width as its offset and the offset as its width
    private fun doubleColor(
        color: ColorValue.Double,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float,
    ): TrailNetworkSegmentDescription.DoubleColor {

        // Combined with the swap inside DoubleColor.mapboxDescriptions, the two polylines end up
        // with the style width as their width and the computed offset as their offset, the same as
        // the single-color variants.
        return TrailNetworkSegmentDescription.DoubleColor(
            colorValue = color,
            segment = segment,
            offset = width,
            width = offset,
            minZoom = minZoom,
        )
    }

    /**
     * Forwards width and offset unchanged, as do dashed, dotted and squared below.
     */
    private fun normal(
        color: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Normal {

        return TrailNetworkSegmentDescription.SinglePolyline.Normal(
            colorValue = color,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
        )
    }

    private fun dashed(
        color: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Dashed {

        return TrailNetworkSegmentDescription.SinglePolyline.Dashed(
            colorValue = color,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
        )
    }

    /**
     * spread is left at the Dotted default of true here, unlike the dotted half of DashedDotted.
     */
    private fun dotted(
        color: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Dotted {

        return TrailNetworkSegmentDescription.SinglePolyline.Dotted(
            colorValue = color,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
        )
    }

    private fun squared(
        color: ColorValue.Single,
        segment: MapSegment,
        width: Float,
        offset: Float,
        minZoom: Float
    ): TrailNetworkSegmentDescription.SinglePolyline.Squared {

        return TrailNetworkSegmentDescription.SinglePolyline.Squared(
            colorValue = color,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
        )
    }
}
