// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the manager of lines on the map.
// It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.LineString
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolylineAnnotationManager internal constructor(mapView: MapView) :
    AnnotationManager<LineString, PolylineAnnotation, PolylineAnnotationOptions>(mapView, "line") {

    /** Dash and gap lengths, in line widths, of all lines of this manager. */
    var lineDasharray: List<Double>? = null

    var lineCap: LineCap? = null

    override fun build(option: PolylineAnnotationOptions, id: Long, featureIdentifier: String) =
        option.build(id, featureIdentifier)

    override fun hits(annotation: PolylineAnnotation, box: ScreenBox): Boolean {
        val center = box.center()
        val reach = box.radius() + (annotation.lineWidth ?: 1.0) / 2
        return annotation.points.map { pixel(it) }.zipWithNext()
            .any { (start, end) -> distanceToSegment(center, start, end) <= reach }
    }
}

fun AnnotationPlugin.createPolylineAnnotationManager(annotationConfig: AnnotationConfig? = null): PolylineAnnotationManager =
    register(PolylineAnnotationManager(mapView))
