package pl.norririo.library.elevationChartLibrary

import pl.norririo.library.units.distance.Distance

/**
 * One point of an elevation profile: the [elevation] in metres at [totalDistance] from the route's start.
 */
data class ElevationInterval(
    val elevation: Double,
    val totalDistance: Distance
)
