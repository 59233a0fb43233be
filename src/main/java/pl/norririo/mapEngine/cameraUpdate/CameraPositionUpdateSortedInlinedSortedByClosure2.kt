/*
 * Comparator that casts both arguments to LatLng and orders them by ascending longitude using
 * compareValues.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

/**
 * Orders points by longitude.
 */
class CameraPositionUpdateSortedInlinedSortedByClosure2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as LatLng).longitude, (b as LatLng).longitude)
    }
}
