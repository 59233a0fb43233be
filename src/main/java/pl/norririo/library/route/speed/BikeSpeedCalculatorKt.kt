/*
 * Adds bikeSped to RouteTrace, passing the trace's points and an average speed, 15 km/h by
 * default, to BikeSpeedCalculator.speedFor.
 */
@file:JvmName("BikeSpeedCalculatorKt")

package pl.norririo.library.route.speed

import pl.norririo.library.route.trace.RouteTrace
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

fun RouteTrace.bikeSped(averageSpeed: Speed = 15.kilometersPerHour): Speed {
    return BikeSpeedCalculator().speedFor(
        trace = points,
        averageSpeed = averageSpeed
    )
}
