/*
 * Builds Google polyline options from library ones, doubling the width and raising z-index by 10,
 * so zOffset 0 draws at 10.
 */
package pl.norririo.googleEngine.extensions

import com.google.android.gms.maps.model.PolylineOptions as GooglePolylineOptions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.polyline.PolylineOptions

internal fun PolylineOptions.asGoogleOptions(): GooglePolylineOptions =GooglePolylineOptions()
    .addAll(points.map(LatLng::toGoogleLatLng))
    .color(color)
    .width(width * 2)
    .zIndex(zOffset + 10)
