// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-compass, not served): the compass shown on the map.
// It keeps the settings the app hands it and draws nothing.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.generated.CompassSettings

class CompassPlugin internal constructor() {
    private val settings = CompassSettings()

    fun updateSettings(block: CompassSettings.() -> Unit) {
        settings.block()
    }
}

val MapView.compass: CompassPlugin
    get() = plugin { CompassPlugin() }
