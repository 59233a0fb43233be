/*
 * Stateless callback that turns off the Mapbox scale bar through its plugin settings.
 */
package pl.norririo.componentMainMap.features.map

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

internal object MainMapFragmentOnViewStateRestoredClosure3 : (ScaleBarSettings) -> Unit {
    override fun invoke(settings: ScaleBarSettings) {
        settings.enabled = false
    }
}
