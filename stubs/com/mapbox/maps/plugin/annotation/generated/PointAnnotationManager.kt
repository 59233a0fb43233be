// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the manager of icons on the map
// and its click and drag listeners. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener

fun interface OnPointAnnotationClickListener {
    /**
     * @return true when the click is consumed and goes to no map click listener
     */
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

interface OnPointAnnotationDragListener {
    fun onAnnotationDragStarted(annotation: Annotation<*>)

    fun onAnnotationDrag(annotation: Annotation<*>)

    fun onAnnotationDragFinished(annotation: Annotation<*>)
}

/**
 * Icons drawn from style images. A click on the map that falls on an icon goes first to the click listeners here;
 * drag listeners are kept (this stand-in recognises no drag gesture).
 */
class PointAnnotationManager internal constructor(mapView: MapView) :
    AnnotationManager<Point, PointAnnotation, PointAnnotationOptions>(mapView, "symbol") {

    var iconAllowOverlap: Boolean? = null

    private val clickListeners = mutableListOf<OnPointAnnotationClickListener>()
    private val dragListeners = mutableListOf<OnPointAnnotationDragListener>()

    init {
        mapView.mapboxMap.addOnMapClickListener(OnMapClickListener { point -> onMapClick(point) })
    }

    fun addClickListener(listener: OnPointAnnotationClickListener) {
        clickListeners.add(listener)
    }

    fun addDragListener(listener: OnPointAnnotationDragListener) {
        dragListeners.add(listener)
    }

    private fun onMapClick(point: Point): Boolean {
        val tap = pixel(point)
        val clicked = annotations.reversed()
            .sortedByDescending { it.symbolSortKey ?: 0.0 }
            .firstOrNull { hits(it, ScreenBox(tap, tap)) }
            ?: return false
        return clickListeners.toList().map { it.onAnnotationClick(clicked) }.any { it }
    }

    override fun build(option: PointAnnotationOptions, id: Long, featureIdentifier: String) =
        option.build(id, featureIdentifier)

    // the icon's rectangle, from the size of its style image and its anchor
    override fun hits(annotation: PointAnnotation, box: ScreenBox): Boolean {
        val point = pixel(annotation.point)
        val image = mapView.mapboxMap.getStyle()?.getStyleImage(annotation.iconImage)
        val width = image?.width?.toDouble() ?: 0.0
        val height = image?.height?.toDouble() ?: 0.0
        val top = if (annotation.iconAnchor == IconAnchor.BOTTOM) point.y - height else point.y - height / 2
        return point.x - width / 2 <= box.max.x && point.x + width / 2 >= box.min.x &&
            top <= box.max.y && top + height >= box.min.y
    }
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null): PointAnnotationManager =
    register(PointAnnotationManager(mapView))
