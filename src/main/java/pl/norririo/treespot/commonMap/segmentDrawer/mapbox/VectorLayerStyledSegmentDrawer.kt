/*
 * Sorts styled trail segments into four Mapbox line layers by polyline type (normal, dashed,
 * dotted and squared), each with its own cap, join and dash pattern. draw ignores repeated input
 * and schedules layer setup on the lifecycle scope. It then turns the segments into Mapbox
 * descriptions through the factory and hands each layer the descriptions of its own type.
 * initialize and removeLayers both wait for the map style before adding, invalidating or removing
 * all four layers.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox

import androidx.lifecycle.LifecycleCoroutineScope
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapboxEngine.waitForStyle
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.layer.StyledSegmentVectorLayer
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription.MapboxSegmentDescription
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription.TrailNetworkSegmentDescriptionFactory
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer
import pl.norririo.treespot.guideCommon.segment.StyledSegment

class VectorLayerStyledSegmentDrawer(
    private val scope: LifecycleCoroutineScope,
    layerPrefixName: String,
    aboveLayer: String? = null,
    filterOutByZoom: Boolean = true,
    mapView: MapboxView
) : StyledSegmentDrawer<MapboxView>(mapView = mapView) {
    /**
     * Last list passed to draw, kept so that an equal input can be skipped; null until the first
     * call.
     */
    private var lastSegments: List<StyledSegment>? = null
    private val factory = TrailNetworkSegmentDescriptionFactory()
    /**
     * Only this layer receives aboveLayer; the other three are built without it.
     */
    private val normalLayer = StyledSegmentVectorLayer(
        name = "${layerPrefixName}_normal",
        aboveLayer = aboveLayer,
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.MITER,
        filterOutByZoom = filterOutByZoom
    )
    private val dashedLayer = StyledSegmentVectorLayer(
        name = "${layerPrefixName}_dashed",
        lineDashArray = listOf(1.0, 1.2),
        lineCap = LineCap.ROUND,
        lineJoin = LineJoin.MITER,
        filterOutByZoom = filterOutByZoom
    )
    /**
     * Mapbox dash lengths are in multiples of line width, so a zero-length dash with a round cap
     * draws a dot at every 1.3-width gap.
     */
    private val dottedLayer = StyledSegmentVectorLayer(
        name = "${layerPrefixName}_dotted",
        lineDashArray = listOf(0.0, 1.3),
        lineCap = LineCap.ROUND,
        lineJoin = LineJoin.ROUND,
        filterOutByZoom = filterOutByZoom
    )
    private val squaredLayer = StyledSegmentVectorLayer(
        name = "${layerPrefixName}_squared",
        lineDashArray = listOf(1.0, 0.5),
        lineCap = LineCap.SQUARE,
        lineJoin = LineJoin.ROUND,
        filterOutByZoom = filterOutByZoom
    )

    override fun draw(segments: List<StyledSegment>?) {
        // Lists compare by content, so a new list with equal segments, or null after null, skips
        // the redraw.
        if(segments == lastSegments) return
        lastSegments = segments
        // initialize runs in a coroutine and may suspend while waiting for the style, so the
        // descriptions below can be set before the layers are added.
        scope.launchWhenCreated { initialize() }
        // A null input becomes an empty list, so every layer receives an empty list and is
        // cleared.
        val descriptions = factory.createFrom(segments ?: emptyList())
        val allDescriptions = mutableListOf<MapboxSegmentDescription>()
        descriptions.forEach {
            allDescriptions += it.mapboxDescriptions
        }
        // Descriptions whose type is none of these four reach no layer.
        val normal = allDescriptions.filter { it.type is PolylineType.Normal }
        val dashed = allDescriptions.filter { it.type is PolylineType.Dashed }
        val dotted = allDescriptions.filter { it.type is PolylineType.Dotted }
        val squared = allDescriptions.filter { it.type is PolylineType.Squared }
        normalLayer.newSegmentDescriptions(normal)
        dashedLayer.newSegmentDescriptions(dashed)
        dottedLayer.newSegmentDescriptions(dotted)
        squaredLayer.newSegmentDescriptions(squared)
    }

    suspend fun initialize() {
        val map = mapView.mapboxMap
        val style = map.waitForStyle()
        normalLayer.addOrInvalidate(style)
        dashedLayer.addOrInvalidate(style)
        dottedLayer.addOrInvalidate(style)
        squaredLayer.addOrInvalidate(style)
    }

    /**
     * Waits for the style the same way as initialize before removing each layer.
     */
    suspend fun removeLayers() {
        val map = mapView.mapboxMap
        val style = map.waitForStyle()
        normalLayer.removeFromMap(style)
        dashedLayer.removeFromMap(style)
        dottedLayer.removeFromMap(style)
        squaredLayer.removeFromMap(style)
    }
}
