package pl.norririo.library.location.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.Speed

/**
 * A location fix: where the user is and how fast they move.
 */
@Serializable
data class Location(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speedInMetersPerSecond: Double,
) {
    val position: LatLngAlt get() = BaseLatLngAlt(latitude, longitude, altitude)

    val speed: Speed get() = Speed(speedInMetersPerSecond)
}
