/*
 * Describes how one trail-network segment is styled, and expands each description into Mapbox
 * entries through mapboxDescriptions. Single-line variants produce one MapboxSegmentDescription
 * whose JSON properties hold the color, width and offset. DoubleColor and DashedDotted join the
 * lists of two single-line variants built over the same segment, width, offset and minimum zoom.
 * Each mapboxDescriptions is a getter, so every read builds new objects and JSON.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription

import com.google.gson.JsonObject
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.fromAndroidColor
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * Sealed, so the variants below are the only kinds; the factory builds the SinglePolyline variants
 * and DoubleColor.
 */
internal sealed class TrailNetworkSegmentDescription {

    abstract val segment: MapSegment
    abstract val offset: Float
    abstract val colorValue: ColorValue
    abstract val width: Float
    abstract val minZoom: Float
    /**
     * Every subclass shown computes this on each read; the list has one entry for a single-line
     * variant and two for a composite one.
     */
    abstract val mapboxDescriptions: List<MapboxSegmentDescription>

    /**
     * Draws the segment as a solid line in the first color and a dashed line in the second color,
     * both on the same path.
     */
    class DoubleColor(
        override val colorValue: ColorValue.Double,
        override val segment: MapSegment,
        override val offset: Float,
        override val width: Float,
        override val minZoom: Float,
    ) : TrailNetworkSegmentDescription() {

        // offset becomes the polyline width and width becomes the polyline offset
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                // The solid line comes first in the returned list and the dashed one second; both
                // share segment, width, offset and minZoom.
                return SinglePolyline.Normal(
                    colorValue = ColorValue.Single(colorValue.firstColor),
                    segment = segment,
                    width = offset,
                    offset = width,
                    minZoom = minZoom,
                ).mapboxDescriptions +
                        SinglePolyline.Dashed(
                            colorValue = ColorValue.Single(colorValue.secondColor),
                            segment = segment,
                            width = offset,
                            offset = width,
                            minZoom = minZoom,
                        ).mapboxDescriptions
            }
    }

    class DashedDotted(
        override val colorValue: ColorValue.Single,
        override val segment: MapSegment,
        override val offset: Float,
        override val width: Float,
        override val minZoom: Float,
    ) : TrailNetworkSegmentDescription() {

        // offset becomes the polyline width and width becomes the polyline offset
        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                // Stacks a dashed and a dotted line of the same color; the dotted one is built
                // with spread false rather than the Dotted default of true.
                return SinglePolyline.Dashed(
                    colorValue = colorValue,
                    segment = segment,
                    width = offset,
                    offset = width,
                    minZoom = minZoom,
                ).mapboxDescriptions +
                        SinglePolyline.Dotted(
                        colorValue = colorValue,
                        segment = segment,
                        width = offset,
                        offset = width,
                            spread = false,
                        minZoom = minZoom,
                    ).mapboxDescriptions
            }
    }

    /**
     * Base for variants drawn as one polyline; each subclass only fixes the PolylineType and
     * forwards the rest.
     */
    sealed class SinglePolyline(
        override val colorValue: ColorValue.Single,
        override val segment: MapSegment,
        override val width: Float,
        override val offset: Float,
        override val minZoom: Float,
        val type: PolylineType,
    ) : TrailNetworkSegmentDescription() {

        override val mapboxDescriptions: List<MapboxSegmentDescription>
            get() {
                // The color is converted from its Android int form to a hex string, and width and
                // offset go in as numbers under the keys "width" and "offset".
                val properties = JsonObject().apply {
                    addProperty(
                        "color",
                        Color.fromAndroidColor(colorValue.color).asHex().asString()
                    )
                    addProperty("width", width)
                    addProperty("offset", offset)
                }
                // Returned as a list so that composite variants can concatenate the results of
                // their parts with plus.
                return listOf(
                    MapboxSegmentDescription(
                        segment = segment,
                        properties = properties,
                        type = type,
                        minimumZoom = minZoom,
                    )
                )
            }

        class Normal(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            width: Float,
            offset: Float,
            minZoom: Float,
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
            type = PolylineType.Normal(true),
        )

        class Squared(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            width: Float,
            offset: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
            type = PolylineType.Squared
        )

        class Dashed(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            width: Float,
            offset: Float,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
            type = PolylineType.Dashed
        )

        /**
         * spread defaults to true and is handed to PolylineType.Dotted; because it is declared
         * before minZoom, callers that skip it must pass minZoom by name.
         */
        class Dotted(
            colorValue: ColorValue.Single,
            segment: MapSegment,
            width: Float,
            offset: Float,
            spread: Boolean = true,
            minZoom: Float
        ) : SinglePolyline(
            colorValue = colorValue,
            segment = segment,
            width = width,
            offset = offset,
            minZoom = minZoom,
            type = PolylineType.Dotted(spread),
        )
    }
}
