// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-locationcomponent, not served): the location
// component that shows the user's position on the map. It keeps the puck and settings the app hands it and draws
// nothing.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import android.graphics.drawable.Drawable
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings2

abstract class LocationPuck

/**
 * A flat puck: [topImage] above [bearingImage], which turns with the bearing.
 */
class LocationPuck2D(
    var topImage: Drawable? = null,
    var bearingImage: Drawable? = null,
) : LocationPuck()

class LocationComponentPlugin internal constructor() {
    var enabled = false
    var locationPuck: LocationPuck = LocationPuck2D()
}

class LocationComponentPlugin2 internal constructor() {
    var enabled = false
    private val settings = LocationComponentSettings2()

    fun updateSettings2(block: LocationComponentSettings2.() -> Unit) {
        settings.block()
    }
}

val MapView.location: LocationComponentPlugin
    get() = plugin { LocationComponentPlugin() }

val MapView.location2: LocationComponentPlugin2
    get() = plugin { LocationComponentPlugin2() }

/**
 * A puck without images: the SDK's own puck images are not part of this stand-in.
 */
fun LocationComponentPlugin.createDefault2DPuck(context: Context, withBearing: Boolean): LocationPuck2D = LocationPuck2D()
