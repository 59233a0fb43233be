/*
 * Stateless callback that turns off the Mapbox compass through its plugin settings.
 */
package pl.norririo.componentMainMap.features.map

import com.mapbox.maps.plugin.compass.generated.CompassSettings

internal object MainMapFragmentOnViewStateRestoredClosure2 : (CompassSettings) -> Unit {
    override fun invoke(settings: CompassSettings) {
        settings.enabled = false
    }
}
