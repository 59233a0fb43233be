/*
 * Configures the location puck settings when invoked. It turns the accuracy ring on, tints the
 * ring from the marker color if one was given, and takes the puck bearing from the device heading.
 */
package pl.norririo.mapboxEngine

import com.mapbox.maps.plugin.PuckBearingSource
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings2
import pl.norririo.library.viewUtilsLibrary.setAlphaOnColor

internal class MapboxMapEngineActivateLocationComponentClosure2(
    private val markerColor: Int?
) : (LocationComponentSettings2) -> Unit {
    override fun invoke(settings: LocationComponentSettings2) {
        settings.showAccuracyRing = true
        markerColor?.let {
            settings.accuracyRingColor = it.setAlphaOnColor(30)
        }
        settings.puckBearingSource = PuckBearingSource.HEADING
    }
}
