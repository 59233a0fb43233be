package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.location.model.Location

/**
 * Maps the platform location into the multiplatform [Location] the navigation engine reads.
 */
internal object AndroidLocationMapper {

    fun map(location: android.location.Location): Location =
        Location(
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude,
            speedInMetersPerSecond = location.speed.toDouble()
        )
}
