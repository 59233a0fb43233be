/*
 * A speed held in meters per second, with arithmetic, ordering and conversion to km/h; it is built
 * with kilometersPerHour or from a distance over a duration.
 */
package pl.norririo.library.units.speed

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration

/**
 * A speed, kept in meters per second. Create it with [kilometersPerHour].
 */
data class Speed internal constructor(val inMetersPerSecond: Double) : Comparable<Speed> {

    /**
     * For example, 10 m/s × 3600 / 1000 = 36 km/h.
     */
    val inKilometersPerHour: Double
        get() = inMetersPerSecond * SECONDS_IN_HOUR / METERS_IN_KILOMETER

    operator fun plus(other: Speed): Speed = Speed(inMetersPerSecond + other.inMetersPerSecond)

    operator fun minus(other: Speed): Speed = Speed(inMetersPerSecond - other.inMetersPerSecond)

    operator fun times(scale: Number): Speed = Speed(inMetersPerSecond * scale.toDouble())

    operator fun div(scale: Number): Speed = Speed(inMetersPerSecond / scale.toDouble())

    override fun compareTo(other: Speed): Int = inMetersPerSecond.compareTo(other.inMetersPerSecond)

    /**
     * from divides meters by seconds, so 1000 m in 200 s is 5 m/s; zero seconds gives Infinity or
     * NaN, because Double division does not throw.
     */
    companion object {
        private const val SECONDS_IN_HOUR = 3600.0
        private const val METERS_IN_KILOMETER = 1000.0

        /**
         * The speed of covering [distance] in [duration].
         */
        fun from(distance: Distance, duration: Duration): Speed = Speed(distance.inMeters / duration.inSeconds)
    }
}

/**
 * 36.kilometersPerHour gives 36 × 1000 / 3600 = 10 m/s, the inverse of inKilometersPerHour.
 */
val Number.kilometersPerHour: Speed
    get() = Speed(toDouble() * 1000.0 / 3600.0)
