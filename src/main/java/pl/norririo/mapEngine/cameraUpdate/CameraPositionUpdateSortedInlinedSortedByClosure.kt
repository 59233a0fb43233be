/*
 * Comparator that casts both arguments to LatLng and orders them by ascending latitude using
 * compareValues.
 */
package pl.norririo.mapEngine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

/**
 * Orders points by latitude.
 */
class CameraPositionUpdateSortedInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as LatLng).latitude, (b as LatLng).latitude)
    }
}
