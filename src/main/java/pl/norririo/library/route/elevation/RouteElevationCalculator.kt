/*
 * Sums climb and descent over a sequence of altitudes while ignoring small fluctuations. Each
 * sample is compared with the last accepted one, not its direct neighbour, so small changes build
 * up until they pass the thresholds. Traces first drop points with unknown altitude and must also
 * move far enough horizontally from the last accepted point. Empty input yields null.
 */
package pl.norririo.library.route.elevation

import kotlin.math.abs
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class RouteElevationCalculator(
    private val elevationThreshold: Distance,
    private val distanceThreshold: Distance,
) {

    fun fromTraceOrNull(trace: List<LatLngAlt>): RouteElevation? {
        // Filtering before the loop keeps an unknown altitude from ever becoming the reference; a
        // trace made only of such points returns null.
        val correctedTrace = trace.filter {
            it.altitude != LatLngAlt.UNKNOWN_ALTITUDE
        }

        return if (correctedTrace.isEmpty()) {
            null
        } else {
            calculate(correctedTrace)
        }
    }

    fun fromAltitudesOrNull(altitudes: List<Distance>): RouteElevation? {
        return if (altitudes.isEmpty()) {
            null
        } else {
            calculateFromAltitudes(altitudes.map { it.inMeters })
        }
    }

    private fun calculateFromAltitudes(altitudeMeters: List<Double>): RouteElevation {
        // The first sample is the initial reference; with a single sample the loop never runs and
        // both totals stay zero.
        var lastCorrectAltitude = altitudeMeters.first()
        val altitudeCount = altitudeMeters.size

        var elevationGain = 0.0
        var elevationLoss = 0.0

        // Since our reference is the first point,
        // we can start summing from the second
        for (index in 1 until altitudeCount) {
            val previousAltitude = altitudeMeters[index]
            // A skipped sample leaves the reference unchanged: with threshold 10, samples 100,
            // 105, 112 count a single climb of 12 from 100 to 112.
            if (validateElevationThreshold(previousAltitude, lastCorrectAltitude)) continue

            when {
                previousAltitude > lastCorrectAltitude -> {
                    elevationGain += previousAltitude - lastCorrectAltitude
                }

                previousAltitude < lastCorrectAltitude -> {
                    elevationLoss += lastCorrectAltitude - previousAltitude
                }
            }

            lastCorrectAltitude = previousAltitude
        }

        return RouteElevation(
            elevationGain = elevationGain.meters,
            elevationLoss = elevationLoss.meters,
        )
    }

    private fun calculate(correctedTrace: List<LatLngAlt>): RouteElevation {
        var lastCorrectPoint = correctedTrace.first()
        val pointCount = correctedTrace.size

        var elevationGain = 0.0
        var elevationLoss = 0.0

        // Since our reference is the first point,
        // we can start summing from the second
        for (index in 1 until pointCount) {
            val currentPoint = correctedTrace[index]
            // A point is accepted only when both its altitude change and its horizontal distance
            // from the last accepted point reach the thresholds; the comparisons are strict, so a
            // change of exactly 10 m is counted.
            if (
                validateElevationThreshold(currentPoint.altitude, lastCorrectPoint.altitude) ||
                validateDistanceThreshold(currentPoint, lastCorrectPoint)
            ) {
                continue
            }

            when {
                currentPoint.altitude > lastCorrectPoint.altitude -> {
                    elevationGain += currentPoint.altitude - lastCorrectPoint.altitude
                }

                currentPoint.altitude < lastCorrectPoint.altitude -> {
                    elevationLoss += lastCorrectPoint.altitude - currentPoint.altitude
                }
            }

            lastCorrectPoint = currentPoint
        }

        return RouteElevation(
            elevationGain = elevationGain.meters,
            elevationLoss = elevationLoss.meters,
        )
    }

    private fun validateDistanceThreshold(currentPoint: LatLngAlt, lastCorrectPoint: LatLngAlt): Boolean {
        val distance = currentPoint.distanceToPoint(lastCorrectPoint)
        return distance < distanceThreshold
    }

    private fun validateElevationThreshold(currentPoint: Double, lastCorrectPoint: Double): Boolean {
        // True means the change is too small to count and the sample is skipped; a threshold of
        // zero never skips anything.
        return abs(currentPoint - lastCorrectPoint).meters < elevationThreshold
    }
}
