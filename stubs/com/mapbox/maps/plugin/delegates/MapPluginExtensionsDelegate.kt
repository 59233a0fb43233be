// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): what the map offers to the plugin
// extensions. It draws nothing.
package com.mapbox.maps.plugin.delegates

import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin

interface MapPluginExtensionsDelegate {
    val camera: CameraAnimationsPlugin
}
