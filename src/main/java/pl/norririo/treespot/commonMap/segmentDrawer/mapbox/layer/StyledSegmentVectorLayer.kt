/*
 * Draws line segments on a Mapbox style through a custom geometry source whose tiles are built on
 * request from the current segment list. Callers replace that list with newSegmentDescriptions and
 * then call addOrInvalidate. On first use it adds the line layer and the source; after that it
 * invalidates the world region so every tile is fetched again. Each tile fetch filters segments
 * and turns them into features whose color, width and offset properties the layer reads, then
 * hands the data back on the main thread.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.layer

import com.mapbox.geojson.Feature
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

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapboxEngine.getFirstNonFieldLayer
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.createBounds
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription.MapboxSegmentDescription
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/**
 * The name is the prefix of both the source id and the layer id, so two instances with the same
 * name would target the same layer and source.
 */
internal class StyledSegmentVectorLayer(
    private val name: String,
    private val lineCap: LineCap? = null,
    private val lineJoin: LineJoin? = null,
    private val lineDashArray: List<Double>? = null,
    private val aboveLayer: String? = null,
    private val filterOutByZoom: Boolean = true,
) {

    /**
     * The tile callback reads this whole list at fetch time; a new list takes effect only after
     * the next invalidation.
     */
    private var currentSegments: List<MapboxSegmentDescription> = listOf()
    private val sourceId = "${this.name}_source"
    private val layerId = "${this.name}_layer"

    /**
     * The existing layer decides the branch, so repeated calls add the layer and source once and
     * afterwards only refresh tiles.
     */
    fun addOrInvalidate(style: Style) {
        val currentLayer = style.getLayer(layerId)
        if (currentLayer != null) invalidate(style)
        else {
            addToMap(style)
        }
    }

    private fun addToMap(style: Style) {
        if (aboveLayer != null) style.addLayerAbove(createLayer(), aboveLayer)
        else {
            // With no aboveLayer given, the line is placed under the first layer that
            // getFirstNonFieldLayer returns.
            val firstNoFieldLayer = style.getFirstNonFieldLayer()
            style.addLayerBelow(createLayer(), firstNoFieldLayer)
        }
        // The layer names its source only by sourceId, so it is added before the source is
        // created.
        style.addSource(createSource())
    }

    private fun createSource() = run {
        // The fetch lambda reads this variable when a tile is requested, by which point it holds
        // the source assigned below; the ?. skips the update while it is still null.
        var externalSource: CustomGeometrySource? = null
        val options = CustomGeometrySourceOptions.Builder().fetchTileFunction {
            val features: List<Feature> = getFeaturesForBounds(it)
            // tile data has to be set on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                externalSource?.setTileData(
                    it,
                    features.toMutableList()
                )
            }
        }.cancelTileFunction { }.tileOptions(
            TileOptions.Builder().clip(true).build()
        ).build()
        externalSource = CustomGeometrySource(
            sourceId,
            options
        )
        externalSource
    }

    private fun createLayer() = run {
        LineLayer(layerId, sourceId).apply {
            lineColor(Expression.get("color"))
            lineWidth(Expression.get("width"))
            lineOffset(Expression.get("offset"))
            this@StyledSegmentVectorLayer.lineCap?.let { lineCap(it) }
            this@StyledSegmentVectorLayer.lineJoin?.let { lineJoin(it) }
            this@StyledSegmentVectorLayer.lineDashArray?.let { lineDasharray(it) }
        }
    }

    private fun getFeaturesForBounds(it: CanonicalTileID): List<Feature> {
        val zoom = it.z
        val bounds = it.createBounds()
        // Example: for tile z = 12, zoomCut is 14, so segments with zoom 14 or lower pass the
        // second filter.
        val zoomCut = it.z + 2
        return currentSegments.asSequence()
            .filter { segmentDescription -> segmentDescription.isVisibleOnZoom(zoom.toInt()) }
            .filter { segmentDescription -> !filterOutByZoom || segmentDescription.segment.zoom <= zoomCut }
            .filter { segmentDescription -> segmentDescription.segment.points.isNotEmpty() }
            .filter { segmentDescription -> segmentDescription.segment.intersectsWith(bounds) }
            .toList()
            .map { segmentDescription ->
                segmentDescription.asFeature(
                    zoomCut,
                    filterOutByZoom
                )
            }
    }

    fun newSegmentDescriptions(segmentDescriptions: List<MapboxSegmentDescription>) {
        this.currentSegments = segmentDescriptions
    }

    private fun MapSegment.intersectsWith(bounds: MapBounds): Boolean {
        // A segment missing either corner is treated as not intersecting, so it never reaches any
        // tile.
        val thisSegmentNorthEast = this.northEast ?: return false
        val thisSegmentSouthWest = this.southWest ?: return false
        val thisSegmentBounds = mapboxBounds(thisSegmentNorthEast, thisSegmentSouthWest)
        return bounds.intersection(thisSegmentBounds) != null
    }

    /**
     * MapBounds.create takes south, north, west, east in that order.
     */
    private fun mapboxBounds(
        ne: LatLng,
        sw: LatLng,
    ) = MapBounds.create(sw.latitude, ne.latitude, sw.longitude, ne.longitude)

    fun invalidate(style: Style) {
        val source = style.styleSources.firstOrNull { it.id == sourceId }
        if (source != null) {
            // The whole world is invalidated rather than the camera view, so all cached tiles are
            // requested again.
            val cameraBounds = CoordinateBounds.world()
            style.invalidateStyleCustomGeometrySourceRegion(
                sourceId, cameraBounds
            )
        }
    }

    fun removeFromMap(style: Style) {
    }
}
