/*
 * Receives compass headings in degrees and applies them: the button turns the opposite way and the
 * map bearing follows the heading. Camera updates are skipped while the button's isAnimating flag
 * is set, so a running pan is not interrupted.
 */
package library.admistad.pl.map_library.LocationButton

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.FlowCollector

internal class LocationButtonOnCompassClosure1x1x1(
    private val button: LocationButton,
    private val googleMap: GoogleMap
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // A heading of 90 gives a rotation of 270.
        button.rotation = 360 - value
        val newCameraPosition =
            CameraPosition.builder(
                googleMap.cameraPosition
            )
                .bearing(value)
                .build()
        if (!button.isAnimating) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition))
        }
    }

}
