/*
 * Adds hikingSpeed to RouteTrace, feeding its points and an average speed, 4 km/h by default, into
 * HikingSpeedCalculator's trace overload.
 */
@file:JvmName("HikingSpeedCalculatorKt")

package pl.norririo.library.route.speed

import pl.norririo.library.route.trace.RouteTrace
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

fun RouteTrace.hikingSpeed(averageSpeed: Speed = 4.kilometersPerHour): Speed {
    return HikingSpeedCalculator().speedFor(
        trace = points,
        averageSpeed = averageSpeed
    )
}
