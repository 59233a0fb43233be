/*
 * Pairs a map segment with its Mapbox line properties, polyline type and minimum zoom, and turns
 * it into a GeoJSON Feature whose LineString follows the segment's points in order.
 */
package pl.norririo.treespot.commonMap.segmentDrawer.mapbox.segmentDescription

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import pl.norririo.mapEngine.polyline.PolylineType
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

internal data class MapboxSegmentDescription(
    val segment: MapSegment,
    val properties: JsonObject,
    val type: PolylineType,
    val minimumZoom: Float,
) {

    /** The segment is drawn from its [minimumZoom] on. */
    fun isVisibleOnZoom(zoom: Int): Boolean = zoom >= minimumZoom

    fun asFeature(zoomLevel: Int, filterOutByZoom: Boolean): Feature {

        val points = segment
            .points
            .filter {
                // With filterOutByZoom, a point stays only if its zoom is at most zoomLevel, so
                // zoomLevel 12 keeps a point of zoom 12 and drops one of 14; otherwise every point
                // is kept.
                if (filterOutByZoom) return@filter it.zoom <= zoomLevel else true
            }

        return Feature
            .fromGeometry(
                LineString.fromLngLats(points.map { Point.fromLngLat(it.longitude, it.latitude) }),
                properties
            )
    }
}
