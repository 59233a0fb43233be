package library.admistad.pl.map_library.LocationButton

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

// Turns the camera with the compass while the button is in the compass state.
internal class LocationButtonOnCompassClosure1x1(
    private val button: LocationButton,
    private val googleMap: GoogleMap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        button.compassManager.observeNorth().collect(LocationButtonOnCompassClosure1x1x1(button, googleMap))
    }
}
