// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): the sky layer of a 3D style.
// It keeps what the app hands it and draws nothing.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType

class SkyLayer(override val layerId: String) : Layer() {

    var skyType: SkyType? = null
        private set
    var skyAtmosphereSun: List<Double>? = null
        private set

    fun skyType(skyType: SkyType) = apply { this.skyType = skyType }

    fun skyAtmosphereSun(skyAtmosphereSun: List<Double>) = apply { this.skyAtmosphereSun = skyAtmosphereSun }
}

fun skyLayer(layerId: String, block: SkyLayer.() -> Unit): SkyLayer = SkyLayer(layerId).apply(block)
