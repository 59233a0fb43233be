// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-scalebar, not served): the scale bar shown on the
// map. It keeps the settings the app hands it and draws nothing.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

class ScaleBarPlugin internal constructor() {
    private val settings = ScaleBarSettings()

    fun updateSettings(block: ScaleBarSettings.() -> Unit) {
        settings.block()
    }
}

val MapView.scalebar: ScaleBarPlugin
    get() = plugin { ScaleBarPlugin() }
