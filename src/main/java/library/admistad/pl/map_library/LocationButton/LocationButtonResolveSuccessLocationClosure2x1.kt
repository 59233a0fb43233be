package library.admistad.pl.map_library.LocationButton

import com.google.android.gms.maps.GoogleMap

// The compass may turn the camera again once the move to the location has ended.
internal class LocationButtonResolveSuccessLocationClosure2x1(
    private val button: LocationButton
) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        button.isAnimating = false
    }

    override fun onCancel() {
        button.isAnimating = false
    }
}
