/*
 * Draws trail segments as nine Mapbox line layers, one per dash style, and exposes them as a
 * single MapboxVectorLayer. render splits the incoming RenderLine list by lineType and gives each
 * subset to the layer whose cap, join and dash array draw that type. Each layer is placed above
 * another through aboveLayer, starting from the optional aboveLayer given to the constructor. The
 * style operations forward to every layer in the order of the layers list.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxVectorLayer
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.library.trailNetwork.model.style.StyleLineType

/**
 * Each layer name is layerPrefixName plus a suffix, so "trails" gives "trails_squared". aboveLayer
 * positions only squaredLayer; every other layer is placed relative to a sibling.
 */
class RenderLinesVectorLayers(
    private val layerPrefixName: String,
    private val aboveLayer: String? = null
) : MapboxVectorLayer {

    /**
     * Dash arrays follow Mapbox line-dasharray, measured in line widths: listOf(1.0, 2.0) is a
     * one-width dash followed by a two-width gap.
     */
    private val squaredLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_squared",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.ROUND,
        dashArray = listOf(1.0, 2.0),
        aboveLayer = aboveLayer
    )
    /**
     * Each later layer uses an earlier layer's layerId as aboveLayer. Kotlin initializes
     * properties top to bottom and rejects forward references, so declaration order must match
     * this stacking.
     */
    private val dashedLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dashed",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        dashArray = listOf(2.0, 2.0),
        aboveLayer = squaredLayer.layerId
    )

    private val dashedRoundLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dashed_round",
        lineCap = LineCap.ROUND,
        lineJoin = LineJoin.MITER,
        dashArray = listOf(2.0, 2.0),
        aboveLayer = dashedLayer.layerId
    )
    private val dashedShortLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dashed_short",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        dashArray = listOf(1.0, 2.0),
        aboveLayer = dashedRoundLayer.layerId
    )
    private val dashedMediumLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dashed_medium",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        dashArray = listOf(1.5, 2.0),
        aboveLayer = dashedShortLayer.layerId
    )
    private val dashSquareLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dash_square",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        dashArray = listOf(2.0, 2.0, 1.0, 2.0),
        aboveLayer = dashedMediumLayer.layerId
    )

    /**
     * The pattern is dash 2, gap 2, dot 1, gap 2, dot 1, gap 2, which repeats every 10 line
     * widths.
     */
    private val dashSquareSquareLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dash_square_square",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        dashArray = listOf(2.0, 2.0, 1.0, 2.0, 1.0, 2.0),
        aboveLayer = dashSquareLayer.layerId
    )

    /**
     * A zero-length dash with round caps draws a round dot one line width across, with dots two
     * widths apart. This layer sits above dashedLayer, not above the last dashed variant.
     */
    private val dottedLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_dotted",
        lineCap = LineCap.ROUND,
        lineJoin = LineJoin.ROUND,
        dashArray = listOf(0.0, 2.0),
        aboveLayer = dashedLayer.layerId
    )

    /**
     * With no dashArray, this layer draws solid lines.
     */
    private val normalLayer = RenderLinesVectorLayer(
        layerName = "${layerPrefixName}_normal",
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        aboveLayer = dottedLayer.layerId
    )

    /**
     * This list sets the order for add, remove and invalidate. Its last entry supplies
     * mostElevatedLayerName.
     */
    private val layers = listOf(
        squaredLayer,
        dashedLayer,
        dashedRoundLayer,
        dashedShortLayer,
        dashedMediumLayer,
        dashSquareLayer,
        dashSquareSquareLayer,
        dottedLayer,
        normalLayer
    )

    /**
     * This is normalLayer's id, which a caller can pass as aboveLayer to place more layers over
     * this group.
     */
    val mostElevatedLayerName: String
        get() = layers.last().layerId

    /**
     * Each segment reaches at most one layer, chosen by its lineType, and types not listed here
     * are dropped. Every layer is called even when its subset is empty, so a type that no longer
     * appears is passed an empty list.
     */
    fun render(segments: List<RenderLine>) {
        val solidLineTypeSegments = segments.filter { it.lineType == StyleLineType.SOLID }
        val dottedLineTypeSegments = segments.filter { it.lineType == StyleLineType.DOTTED }
        val squaredLineTypeSegments = segments.filter { it.lineType == StyleLineType.SQUARES }
        val dashedLineTypeSegments = segments.filter { it.lineType == StyleLineType.DASHED }
        val dashedRoundLineTypeSegments = segments.filter { it.lineType == StyleLineType.DASHED_ROUND }
        val shortDashLineTypeSegments = segments.filter { it.lineType == StyleLineType.SHORT_DASHED }
        val mediumDashLineTypeSegments = segments.filter { it.lineType == StyleLineType.MEDIUM_DASHED }
        val dashSquareTypeSegments = segments.filter { it.lineType == StyleLineType.DASH_SQUARE }
        val dashSquareSquareTypeSegments = segments.filter { it.lineType == StyleLineType.DASH_SQUARE_SQUARE }
        normalLayer.newSegmentDescriptions(solidLineTypeSegments)
        dottedLayer.newSegmentDescriptions(dottedLineTypeSegments)
        squaredLayer.newSegmentDescriptions(squaredLineTypeSegments)
        dashedLayer.newSegmentDescriptions(dashedLineTypeSegments)
        dashedRoundLayer.newSegmentDescriptions(dashedRoundLineTypeSegments)
        dashedShortLayer.newSegmentDescriptions(shortDashLineTypeSegments)
        dashedMediumLayer.newSegmentDescriptions(mediumDashLineTypeSegments)
        dashSquareLayer.newSegmentDescriptions(dashSquareTypeSegments)
        dashSquareSquareLayer.newSegmentDescriptions(dashSquareSquareTypeSegments)
    }

    /**
     * List order puts every referenced layer before the layers that point to it, for example
     * dashedLayer before dottedLayer and dottedLayer before normalLayer.
     */
    override fun addOrInvalidate(style: Style) {
        layers.forEach { it.addOrInvalidate(style) }
    }

    override fun removeFromMap(style: Style) {
        layers.forEach { it.removeFromMap(style) }
    }

    override fun invalidate(style: Style) {
        layers.forEach { it.invalidate(style) }
    }

    /**
     * With aboveLayer "base" and prefix "trails", this gives "RenderLinesVectorLayers for trails
     * above base".
     */
    override fun toString() = buildString {
        append("RenderLinesVectorLayers for $layerPrefixName")
        if (aboveLayer != null) {
            append(" above $aboveLayer")
        }
    }

}
