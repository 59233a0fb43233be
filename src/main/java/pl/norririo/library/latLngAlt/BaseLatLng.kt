/*
 * Plain immutable LatLng value whose toString labels both coordinates.
 */
package pl.norririo.library.latLngAlt

/**
 * The internal constructor lets only code in this module create instances.
 */
data class BaseLatLng internal constructor(override val latitude: Double, override val longitude: Double):
    LatLng {
    override fun toString(): String {
        return "Latitude: $latitude Longitude $longitude"
    }

}
