/*
 * Draws trail lines on a Mapbox style through a line layer backed by a custom geometry source,
 * whose tiles are built on demand from the current line list. Replacing that list redraws nothing
 * until invalidate marks the whole world as stale. Mapbox then fetches the tiles again, and the
 * matching lines become GeoJSON features whose color, opacity, width and offset properties the
 * layer reads through get expressions.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.CustomGeometrySourceOptions
import com.mapbox.maps.Style
import com.mapbox.maps.TileOptions
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.CustomGeometrySource
import com.mapbox.maps.extension.style.sources.addSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.MapboxVectorLayer
import pl.norririo.library.presentationUtils.color.alpha.Alpha
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.mapboxEngine.getFirstNonFieldLayer
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.createBounds

class RenderLinesVectorLayer(
    layerName: String,
    private val lineCap: LineCap? = null,
    private val lineJoin: LineJoin? = null,
    private val dashArray: List<Double>? = null,
    private val aboveLayer: String? = null
) : MapboxVectorLayer {

    internal val layerId = layerName + "_layer"
    private val sourceId = layerName + "_source"
    private var currentLines: List<RenderLine> = emptyList()

    override fun addOrInvalidate(style: Style) {
        // The first call adds the layer and its source; later calls find the layer by id and only
        // invalidate tiles.
        style.getLayer(layerId).let {
            if (it != null) {
                invalidate(style)
            } else {
                addToMap(style)
            }
        }
    }

    private fun addToMap(style: Style) {
        if (aboveLayer != null) {
            style.addLayerAbove(createLayer(), aboveLayer)
        } else {
            style.addLayerBelow(createLayer(), style.getFirstNonFieldLayer())
        }
        style.addSource(createSource())
    }

    private fun createSource(): CustomGeometrySource {
        // Held in a var so the fetch callback, which is built before the source exists, can reach
        // it; the safe call skips setting data if the source is still null.
        var source: CustomGeometrySource? = null
        val options = CustomGeometrySourceOptions.Builder()
            .fetchTileFunction { tileId ->
                val features = getFeaturesForBounds(tileId)
                // Features are filtered on the thread that calls the fetch function, while
                // setTileData is posted to the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    source?.setTileData(tileId, features.toMutableList())
                }
            }
            .cancelTileFunction { }
            .tileOptions(
                TileOptions.Builder()
                    .clip(true)
                    .build()
            )
            .build()

        source = CustomGeometrySource(sourceId, options)
        return source
    }

    /**
     * Color, width, offset and opacity come from each feature's properties as written by
     * asFeature; cap, join and dash pattern apply to the whole layer, and only when given.
     */
    private fun createLayer() = LineLayer(layerId, sourceId).apply {
        lineColor(Expression.get("color"))
        lineWidth(Expression.get("width"))
        lineOffset(Expression.get("offset"))
        lineOpacity(Expression.get("opacity"))
        if (this@RenderLinesVectorLayer.lineCap != null) {
            lineCap(this@RenderLinesVectorLayer.lineCap)
        }
        if (this@RenderLinesVectorLayer.lineJoin != null) {
            lineJoin(this@RenderLinesVectorLayer.lineJoin)
        }
        if (dashArray != null) {
            lineDasharray(dashArray)
        }
    }

    private fun getFeaturesForBounds(tileId: CanonicalTileID): List<Feature> {
        val zoom = tileId.z
        val bounds = tileId.createBounds()
        // A line is kept if its zoom range starts at most two levels above the tile zoom: for a
        // tile at z=10, visibleZoom is 12, so a range starting at 12 is kept and one starting at
        // 13 is not.
        val visibleZoom = zoom + 2
        val visibleSegments = currentLines.asSequence()
            .filter { it.zoomRange.first <= visibleZoom }
            .filter { bounds.intersects(it.bounds) }
            .toList()

        return visibleSegments.map { asFeature(it) }
    }

    fun newSegmentDescriptions(segments: List<RenderLine>) {
        currentLines = segments
    }

    override fun invalidate(style: Style) {
        // Nothing is invalidated while the source is absent; otherwise every tile is fetched again
        // from currentLines.
        val source = style.styleSources.firstOrNull { it.id == sourceId }
        if (source != null) {
            style.invalidateStyleCustomGeometrySourceRegion(
                sourceId,
                CoordinateBounds.world()
            )
        }
    }

    override fun removeFromMap(style: Style) {

    }

    private fun asFeature(segment: RenderLine): Feature {
        val trace = segment.trace
        val coordinates = trace.map { Point.fromLngLat(it.longitude, it.latitude) }
        val line = LineString.fromLngLats(coordinates)

        return Feature.fromGeometry(line, JsonObject()
            .apply {
                // Color is written with the default alpha, while the real transparency goes
                // separately into opacity, which the lineOpacity expression reads.
                addProperty("color", segment.color.asHex().withAlpha(Alpha.default).asHex().asString())
                addProperty("opacity", segment.color.asRGBA().alpha.asFraction())
                addProperty("width", segment.width)
                addProperty("offset", segment.offset)
            }
        )
    }
}
