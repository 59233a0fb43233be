// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the manager of filled areas on
// the map. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotationManager internal constructor(mapView: MapView) :
    AnnotationManager<Polygon, PolygonAnnotation, PolygonAnnotationOptions>(mapView, "fill") {

    override fun build(option: PolygonAnnotationOptions, id: Long, featureIdentifier: String) =
        option.build(id, featureIdentifier)

    // inside the area (outer ring less the holes), or near one of its edges
    override fun hits(annotation: PolygonAnnotation, box: ScreenBox): Boolean {
        val center = box.center()
        val rings = annotation.points.map { ring -> ring.map { pixel(it) } }
        val nearEdge = rings.any { ring ->
            ring.zipWithNext().any { (start, end) -> distanceToSegment(center, start, end) <= box.radius() }
        }
        val inside = rings.count { ring -> ring.encloses(center) } % 2 == 1
        return nearEdge || inside
    }

    private fun List<ScreenCoordinate>.encloses(point: ScreenCoordinate): Boolean =
        zipWithNext().count { (a, b) ->
            (a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x
        } % 2 == 1
}

/**
 * This stub ignores annotationConfig. The SDK takes the layer and source ids from it.
 */
fun AnnotationPlugin.createPolygonAnnotationManager(annotationConfig: AnnotationConfig? = null): PolygonAnnotationManager =
    register(PolygonAnnotationManager(mapView))
