/*
 * Converts an Android location fix into the library's serializable Location, field by field.
 */
package pl.norririo.library.location.mapping

import pl.norririo.library.location.model.Location

/**
 * Android's [android.location.Location] as the library's [Location].
 */
object AndroidLocationMapper {

    /**
     * Android gives speed as a Float in meters per second, widened here to Double.
     */
    fun map(location: android.location.Location): Location = Location(
        latitude = location.latitude,
        longitude = location.longitude,
        altitude = location.altitude,
        speedInMetersPerSecond = location.speed.toDouble(),
    )
}
