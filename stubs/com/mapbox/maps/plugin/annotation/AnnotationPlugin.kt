// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the annotation plugin of a
// MapView, which puts one style layer per annotation manager on top of every loaded style. It draws nothing.
package com.mapbox.maps.plugin.annotation

import com.mapbox.geojson.Feature
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayerAbove

class AnnotationPlugin internal constructor(internal val mapView: MapView) {

    private val managers = mutableListOf<AnnotationManager<*, *, *>>()

    init {
        mapView.mapboxMap.styleLoadedObservers.add { style ->
            managers.forEach { style.addLayerAbove(it.layer, null) }
        }
    }

    internal fun <M : AnnotationManager<*, *, *>> register(manager: M): M {
        managers.add(manager)
        mapView.mapboxMap.getStyle()?.addLayerAbove(manager.layer, null)
        return manager
    }
}

val MapView.annotations: AnnotationPlugin
    get() = plugin { AnnotationPlugin(this) }

/**
 * Options of an annotation manager; this stand-in reads none.
 */
class AnnotationConfig

/**
 * The style layer that shows the annotations of [manager].
 */
internal class AnnotationLayer(
    override val layerId: String,
    private val manager: AnnotationManager<*, *, *>,
) : Layer() {

    fun featuresIn(box: ScreenBox): List<Feature> = manager.featuresIn(box)
}
