package pl.norririo.library.units.distance

import kotlinx.serialization.Serializable
import pl.norririo.library.units.distance.formatter.TextKmMeterFormatter
import pl.norririo.library.units.distance.serializer.DistanceMetersSerializer
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.Duration.Companion.seconds
import pl.norririo.library.units.speed.Speed

/**
 * A length, kept in meters. Create it with [meters] or [kilometers], e.g. `15.meters`.
 */
@Serializable(with = DistanceMetersSerializer::class)
data class Distance internal constructor(val inMeters: Double) : Comparable<Distance> {

    val inKilometers: Double
        get() = inMeters / METERS_IN_KILOMETER

    val isNegative: Boolean
        get() = inMeters < 0

    fun toDouble(unit: DistanceUnit): Double = inMeters / unit.meters

    fun inWholeKilometers(): Long = inKilometers.toLong()

    fun inWholeMeters(): Long = inMeters.toLong()

    operator fun plus(other: Distance): Distance = Distance(inMeters + other.inMeters)

    operator fun minus(other: Distance): Distance = Distance(inMeters - other.inMeters)

    operator fun times(scale: Number): Distance = Distance(inMeters * scale.toDouble())

    operator fun div(scale: Number): Distance = Distance(inMeters / scale.toDouble())

    /**
     * How many times [other] fits in this distance.
     */
    operator fun div(other: Distance): Double = inMeters / other.inMeters

    operator fun unaryMinus(): Distance = Distance(-inMeters)

    override fun compareTo(other: Distance): Int = inMeters.compareTo(other.inMeters)

    /**
     * Time needed to cover this distance at [speed]; `null` when the speed is zero.
     */
    fun withSpeed(speed: Speed): Duration? =
        if (speed.inMetersPerSecond == 0.0) null else (inMeters / speed.inMetersPerSecond).seconds

    /**
     * Text such as "350 m", "1.5 km" or "12 km".
     */
    fun toStringKmMetres(): String = TextKmMeterFormatter.format(this)

    override fun toString(): String = "$inMeters m"

    companion object {
        private const val METERS_IN_KILOMETER = 1000.0
    }
}

val Number.meters: Distance
    get() = Distance(toDouble())

val Number.kilometers: Distance
    get() = Distance(toDouble() * DistanceUnit.KILOMETER.meters)
