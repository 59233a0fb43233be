/*
 * Converts between Android Location, Google Maps LatLng and the library's LatLng and LatLngAlt by
 * copying the coordinates.
 */
package pl.norririo.library.androidUtilsLibrary.location

import android.location.Location
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

fun Location.toLatLng(): LatLng = LatLng.create(latitude, longitude)

/**
 * Altitude is copied only when the Location has one; otherwise the two-argument factory is used.
 */
fun Location.toLatLngAlt(): LatLngAlt =
    if (hasAltitude()) LatLngAlt.create(latitude, longitude, altitude) else LatLngAlt.create(latitude, longitude)

fun GoogleLatLng.toLatLng(): LatLng = LatLng.create(latitude, longitude)

fun LatLng.toGoogleLatLng(): GoogleLatLng = GoogleLatLng(latitude, longitude)

/**
 * Google's LatLng has no altitude, so only latitude and longitude are passed.
 */
fun GoogleLatLng.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude)
