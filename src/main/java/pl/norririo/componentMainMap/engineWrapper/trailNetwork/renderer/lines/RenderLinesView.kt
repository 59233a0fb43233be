/*
 * Splits trail render lines into two layer groups, lines with zIndex 0 and all others, and passes
 * each lifecycle call to both groups, the zIndex 0 group first. The second group is anchored on
 * the first group's most elevated layer, and render sets the data before adding or refreshing the
 * layers.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines

import com.mapbox.maps.Style
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxVectorLayer
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine

class RenderLinesView(
    private val layerPrefixName: String,
    private val aboveLayer: String? = null
) : MapboxVectorLayer {

    private val belowLayers: RenderLinesVectorLayers = RenderLinesVectorLayers(
        layerPrefixName = "${layerPrefixName}_below",
        aboveLayer = aboveLayer
    )

    /**
     * Built after belowLayers because its anchor is read from that group's top layer name.
     */
    private val aboveLayers: RenderLinesVectorLayers = RenderLinesVectorLayers(
        layerPrefixName = "${layerPrefixName}_above",
        aboveLayer = belowLayers.mostElevatedLayerName
    )

    /**
     * The top of the whole stack is the above group's top layer.
     */
    internal val mostElevatedLayerName = aboveLayers.mostElevatedLayerName

    fun render(style: Style, renderSegments: List<RenderLine>) {
        // Any zIndex other than 0, for example 1 or -1, goes to the above group.
        val (belowSegments, aboveSegments) = renderSegments.partition { it.zIndex == 0 }
        belowLayers.render(belowSegments)
        aboveLayers.render(aboveSegments)
        addOrInvalidate(style)
    }

    override fun addOrInvalidate(style: Style) {
        belowLayers.addOrInvalidate(style)
        aboveLayers.addOrInvalidate(style)
    }

    override fun removeFromMap(style: Style) {
        belowLayers.removeFromMap(style)
        aboveLayers.removeFromMap(style)
    }

    override fun invalidate(style: Style) {
        belowLayers.invalidate(style)
        aboveLayers.invalidate(style)
    }

    /**
     * Gives the prefix, plus the anchor layer when one was given.
     */
    override fun toString() = buildString {
        append("RenderLinesView for $layerPrefixName")
        if (aboveLayer != null) {
            append(" above $aboveLayer")
        }
    }

}
