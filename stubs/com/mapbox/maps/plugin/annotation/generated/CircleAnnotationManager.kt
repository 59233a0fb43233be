// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the manager of circles on the
// map. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class CircleAnnotationManager internal constructor(mapView: MapView) :
    AnnotationManager<Point, CircleAnnotation, CircleAnnotationOptions>(mapView, "circle") {

    override fun build(option: CircleAnnotationOptions, id: Long, featureIdentifier: String) =
        option.build(id, featureIdentifier)

    override fun hits(annotation: CircleAnnotation, box: ScreenBox): Boolean =
        distance(pixel(annotation.point), box.center()) <= box.radius() + (annotation.circleRadius ?: 0.0)
}

fun AnnotationPlugin.createCircleAnnotationManager(annotationConfig: AnnotationConfig? = null): CircleAnnotationManager =
    register(CircleAnnotationManager(mapView))
