/*
 * Estimates a hiking speed that accounts for climbing and descent. The distance overload adds time
 * penalties to the flat-walking duration and turns the result back into a speed over the same
 * distance. The trace overload gets elevation gain, loss and total distance from the points and
 * delegates to it.
 */
package pl.norririo.library.route.speed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.route.distance.RouteDistanceCalculator
import pl.norririo.library.route.elevation.RouteElevation
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.Speed

class HikingSpeedCalculator {

    fun speedFor(elevationUp: Distance, elevationDown: Distance, distance: Distance, averageSpeed: Speed): Speed {
        // Any exception, including the !! on a null withSpeed result, returns averageSpeed
        // unchanged. Example: 4 km at 4 km/h is 3600 s, and 100 m up adds 600 s, so 4 km over 4200
        // s gives about 3.43 km/h.
        return runCatching {
            // Each metre up costs 6 seconds, each metre down 3 seconds
            val uphillPenalty = 6.toDuration(DurationUnit.SECONDS).toMultiplatformDuration() * elevationUp.inMeters
            distance
                .withSpeed(speed = averageSpeed)!!
                .plus(other = 3.toDuration(DurationUnit.SECONDS).toMultiplatformDuration() * elevationDown.inMeters)
                .plus(other = uphillPenalty)
                .onDistance(distance = distance)
        }.getOrElse { averageSpeed }
    }

    fun speedFor(trace: List<LatLngAlt>, averageSpeed: Speed): Speed {
        val elevation = RouteElevation.fromTrace(trace)
        return speedFor(
            elevationUp = elevation.elevationGain,
            elevationDown = elevation.elevationLoss,
            distance = RouteDistanceCalculator.calculate(trace).getTotalDistance(),
            averageSpeed = averageSpeed
        )
    }
}
