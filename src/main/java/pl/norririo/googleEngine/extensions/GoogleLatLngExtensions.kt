/*
 * Converts coordinates both ways between the library LatLng and the Google LatLng, copying only
 * latitude and longitude.
 */
package pl.norririo.googleEngine.extensions

import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import pl.norririo.library.latLngAlt.LatLng

fun LatLng.toGoogleLatLng() = GoogleLatLng(latitude, longitude)

fun GoogleLatLng.toLatLng() = pl.norririo.library.latLngAlt.LatLng.create(latitude, longitude)
