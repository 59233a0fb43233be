package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.LatLng

/**
 * Tells whether a position lies inside [bounds] (edges included).
 */
internal class ContainmentChecker(private val bounds: MapBounds) {
    /**
     * Plain ranges: when latitudeSouth exceeds latitudeNorth or longitudeWest exceeds
     * longitudeEast, nothing is contained.
     */
    fun contains(latLng: LatLng): Boolean =
        latLng.latitude in bounds.latitudeSouth..bounds.latitudeNorth &&
            latLng.longitude in bounds.longitudeWest..bounds.longitudeEast
}
