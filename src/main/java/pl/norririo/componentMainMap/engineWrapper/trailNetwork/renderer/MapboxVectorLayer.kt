package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer

import com.mapbox.maps.Style

/**
 * Layer (or set of layers) drawn into a Mapbox [Style].
 */
interface MapboxVectorLayer {

    /** Adds the layer to [style], or redraws it when it is already there */
    fun addOrInvalidate(style: Style)

    fun removeFromMap(style: Style)

    /** Redraws the layer's data */
    fun invalidate(style: Style)
}
