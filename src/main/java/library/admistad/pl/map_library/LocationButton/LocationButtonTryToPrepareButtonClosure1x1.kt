package library.admistad.pl.map_library.LocationButton

import android.annotation.SuppressLint
import com.google.android.gms.maps.GoogleMap

// Shows Google's own location dot once a location was received (the permission is granted then).
internal object LocationButtonTryToPrepareButtonClosure1x1 : (GoogleMap) -> Unit {
    @SuppressLint("MissingPermission")
    override fun invoke(googleMap: GoogleMap) {
        googleMap.isMyLocationEnabled = true
    }
}
