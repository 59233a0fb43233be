/*
 * Estimates a cycling speed by dividing a given average speed by a factor that depends on slope.
 * The trace overload drops points with unknown altitude and pairs each point with the next. Each
 * pair's elevation gain and distance become a percent slope, and the slope becomes a factor capped
 * at MAX_SLOPE_FACTOR. The resulting segment speeds are then averaged. The class keeps no state.
 */
package pl.norririo.library.route.speed

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour
import kotlin.math.pow
import kotlin.ranges.coerceAtMost

class BikeSpeedCalculator {

    fun speedFor(trace: List<LatLngAlt>, averageSpeed: Speed): Speed {
        val speed = mutableListOf<Speed>()
        trace
            .filter { it.altitude != LatLngAlt.UNKNOWN_ALTITUDE }
            .windowed(2)
            .forEach { window ->
                val start = window[0]
                val end = window[1]
                val elevationGain = end.altitude - start.altitude
                speed.add(
                    speedFor(
                        elevationGain = elevationGain.meters,
                        distance = start.distanceToPoint(end),
                        averageSpeed = averageSpeed
                    )
                )
            }

        // Fewer than two points with known altitude give no segments, so the average speed comes
        // back unchanged.
        if (speed.isEmpty()) return averageSpeed
        // Unweighted mean: a 5 m segment counts as much as a 500 m one.
        return speed.fold(0.kilometersPerHour, Speed::plus).div(speed.size)
    }

    fun speedFor(elevationGain: Distance, distance: Distance, averageSpeed: Speed): Speed {
        return speedFor(
            slope = calculateSlope(elevationGain, distance),
            distance = distance,
            averageSpeed = averageSpeed
        )
    }

    fun speedFor(slope: Double, distance: Distance, averageSpeed: Speed): Speed {
        val slopeFactor = calculateSlopeFactor(slope, distance)
            .coerceAtMost(maximumValue = MAX_SLOPE_FACTOR)

        // A factor above 1 slows and below 1 speeds up. For example, slope 0 gives factor 1, so
        // the result is the average speed.
        return averageSpeed.div(slopeFactor)
    }

    private fun calculateSlope(elevationGain: Distance, distance: Distance): Double {
        // Percent slope, e.g. 5 m gain over 100 m gives 5.0.
        return 100 * (elevationGain / distance)
    }

    fun calculateSlopeFactor(slope: Double, length: Distance): Double {
        fun slopeFactor() = (slope / slopeLengthFactor(slope, length)).pow(2)
        val uphillSlopeFactor = 1 + (0.1076923076923077 * slope)

        // Downhill factors fall below 1: slope -10 gives 0.414 - 0.077 ≈ 0.34, about three times
        // the average. At -30 the curve reaches about 1.5, which meets the fixed value used below
        // it.
        return when {
            slope < -30 -> DOWNHILL_LIFE_DANGER
            slope < 0 -> (DOWNHILL_LIFE_ACCELERATOR * slope.pow(2)) + uphillSlopeFactor
            slope < 20 -> slopeFactor() + 1
            else -> MAX_SLOPE_FACTOR
        }
    }

    /**
     * Ranges overlap at their ends, so the first match wins. Longer steep stretches get a smaller
     * divisor: 12% over 20 m gives (12/4)^2+1 = 10, but over 15 m gives (12/7)^2+1 ≈ 3.9.
     */
    private fun slopeLengthFactor(slope: Double, length: Distance) = when {
        slope in 10.0..13.0 && length > 15.meters -> 4
        slope in 8.0..10.0 && length > 30.meters -> 4.5
        slope in 5.0..8.0 && length > 60.meters -> 5
        slope in 3.0..5.0 && length > 120.meters -> 6
        else -> 7
    }.toDouble()

    private companion object {
        const val MAX_SLOPE_FACTOR = 10.0
        const val DOWNHILL_LIFE_ACCELERATOR = 0.00414201183
        const val DOWNHILL_LIFE_DANGER = 1.5
    }
}
