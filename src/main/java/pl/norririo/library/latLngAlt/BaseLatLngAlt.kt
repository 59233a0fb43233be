/*
 * Holds a coordinate as a data class; the two-argument constructor fills altitude with the shared
 * unknown-altitude sentinel.
 */
package pl.norririo.library.latLngAlt

import pl.norririo.library.latLngAlt.LatLngAlt.Companion.UNKNOWN_ALTITUDE

data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double
): LatLngAlt {

    constructor(
        latitude: Double,
        longitude: Double
    ): this(latitude, longitude, UNKNOWN_ALTITUDE)

    override fun toString(): String {
        // Points built without an altitude print only latitude and longitude.
        return if(altitude != UNKNOWN_ALTITUDE) "Latitude: $latitude Longitude $longitude Altitude $altitude"
        else "Latitude: $latitude Longitude $longitude"
    }

}
