package pl.norririo.library.units.duration

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.Duration as KotlinDuration
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.extensions.toStringApostrophe
import pl.norririo.library.units.duration.extensions.toStringColon
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.duration.extensions.toStringSecond
import pl.norririo.library.units.speed.Speed

data class Duration internal constructor(internal val duration : KotlinDuration) : Comparable<Duration> {
    constructor(value : Double, durationUnit: DurationUnit) : this(duration = value.toDuration(durationUnit))
    constructor(value : Int, durationUnit: DurationUnit) : this(duration = value.toDuration(durationUnit))
    constructor(value : Long, durationUnit: DurationUnit) : this(duration = value.toDuration(durationUnit))

    fun onDistance(distance: Distance) : Speed = Speed.from(distance, this)

    fun withSpeed(speed: Speed) : Distance? {
        return if(speed.inMetersPerSecond == 0.0) null
        else (speed.inMetersPerSecond * inSeconds).meters
    }

    operator fun unaryMinus() : Duration = (-duration).toMultiplatformDuration()

    operator fun plus(other: Duration): Duration =
        (duration + other.toKotlinDuration()).toMultiplatformDuration()

    operator fun minus(other: Duration): Duration =
        (duration - other.toKotlinDuration()).toMultiplatformDuration()

    operator fun times(scale: Int): Duration =
        (duration * scale).toMultiplatformDuration()

    operator fun times(scale: Double): Duration =
        (duration * scale).toMultiplatformDuration()

    operator fun div(scale: Int): Duration =
        (duration / scale).toMultiplatformDuration()

    operator fun div(scale: Double): Duration =
        (duration / scale).toMultiplatformDuration()

    operator fun div(other: Duration) : Double =
        duration / other.toKotlinDuration()

    /**
     * Returns true if this duration is negative
     */
    fun isNegative(): Boolean = duration.isNegative()

    /**
     * Returns true if this duration is positive
     */

    fun isPositive(): Boolean = duration.isPositive()

    val absoluteValue: Duration
        get() = duration.absoluteValue.toMultiplatformDuration()

    override fun compareTo(other: Duration): Int =
        duration.compareTo(other.toKotlinDuration())

    companion object {
        val Int.nanoseconds: Duration
            get() = toDuration(DurationUnit.NANOSECONDS).toMultiplatformDuration()

        val Long.nanoseconds: Duration
            get() = toDuration(DurationUnit.NANOSECONDS).toMultiplatformDuration()

        val Double.nanoseconds: Duration
            get() = toDuration(DurationUnit.NANOSECONDS).toMultiplatformDuration()

        val Int.microseconds: Duration
            get() = toDuration(DurationUnit.MICROSECONDS).toMultiplatformDuration()

        val Long.microseconds: Duration
            get() = toDuration(DurationUnit.MICROSECONDS).toMultiplatformDuration()

        val Double.microseconds: Duration
            get() = toDuration(DurationUnit.MICROSECONDS).toMultiplatformDuration()

        val Int.milliseconds: Duration
            get() = toDuration(DurationUnit.MILLISECONDS).toMultiplatformDuration()

        val Long.milliseconds: Duration
            get() = toDuration(DurationUnit.MILLISECONDS).toMultiplatformDuration()

        val Double.milliseconds: Duration
            get() = toDuration(DurationUnit.MILLISECONDS).toMultiplatformDuration()

        val Int.seconds: Duration
            get() = toDuration(DurationUnit.SECONDS).toMultiplatformDuration()

        val Long.seconds: Duration
            get() = toDuration(DurationUnit.SECONDS).toMultiplatformDuration()

        val Double.seconds: Duration
            get() = toDuration(DurationUnit.SECONDS).toMultiplatformDuration()

        val Int.minutes: Duration
            get() = toDuration(DurationUnit.MINUTES).toMultiplatformDuration()

        val Long.minutes: Duration
            get() = toDuration(DurationUnit.MINUTES).toMultiplatformDuration()

        val Double.minutes: Duration
            get() = toDuration(DurationUnit.MINUTES).toMultiplatformDuration()

        val Int.hours: Duration
            get() = toDuration(DurationUnit.HOURS).toMultiplatformDuration()

        val Long.hours: Duration
            get() = toDuration(DurationUnit.HOURS).toMultiplatformDuration()

        val Double.hours: Duration
            get() = toDuration(DurationUnit.HOURS).toMultiplatformDuration()

        val Int.days: Duration
            get() = toDuration(DurationUnit.DAYS).toMultiplatformDuration()

        val Long.days: Duration
            get() = toDuration(DurationUnit.DAYS).toMultiplatformDuration()

        val Double.days: Duration
            get() = toDuration(DurationUnit.DAYS).toMultiplatformDuration()
    }

    val isInfinite : Boolean
        get() = duration.isInfinite()

    val isFinite : Boolean
        get() = duration.isFinite()

    /*
     * Converts this quantity to a Double value expressed in the given [unit].
     */
    fun toDouble(unit: DurationUnit): Double = duration.toDouble(unit)
    /**
     * Converts this quantity to a Long value expressed in the given [unit].
     *
     * Note that if the quantity can't be precisely represented as a number of whole units, then the unit choice determines
     * the rounding operation executed by this function: decreasing the unit rounds the value to the closest [Long] number,
     * whereas increasing the unit performs the truncation of extra digits.
     *
     * If the number of units doesn't fit in the range of [Long], the result is the closest [Long] value to the requested number of units.
     * Since [kotlin.Long.MAX_VALUE] nanoseconds is less than 293 years, converting to nanoseconds saturates the result.
     * Since [kotlin.Long.MAX_VALUE] days is greater than 4e11 years, converting to days is always precise, though can overflow.
     */
    fun toLong(unit: DurationUnit): Long = duration.toLong(unit)
    /**
     * Converts this quantity to an Int value expressed in the given [unit].
     *
     * Note that if the quantity can't be precisely represented as a number of whole units, then the unit choice determines
     * the rounding operation executed by this function: decreasing the unit rounds the value to the closest [Int] number,
     * whereas increasing the unit performs the truncation of extra digits.
     *
     * If the number of units doesn't fit in the range of [Int], the result is the closest [Int] value to the requested number of units.
     * Since [kotlin.Int.MAX_VALUE] nanoseconds is less than 2.2 seconds, converting to nanoseconds saturates the result.
     * Since [kotlin.Int.MAX_VALUE] minutes is greater than 4 080 years, converting to minutes is always precise, though can overflow.
     */
    fun toInt(unit: DurationUnit): Int = duration.toInt(unit)

    val inDays : Double
        get() = duration.toDouble(DurationUnit.DAYS)

    val inHours : Double
        get() = duration.toDouble(DurationUnit.HOURS)

    val inMinutes : Double
        get() = duration.toDouble(DurationUnit.MINUTES)

    val inSeconds : Double
        get() = duration.toDouble(DurationUnit.SECONDS)

    val inMilliseconds : Double
        get() = duration.toDouble(DurationUnit.MILLISECONDS)

    val inMicroseconds: Double
        get() = duration.toDouble(DurationUnit.MICROSECONDS)

    val inNanoseconds : Double
        get() = duration.toDouble(DurationUnit.NANOSECONDS)

    val inWholeNanoseconds : Long
        get() = duration.inWholeNanoseconds
    val inWholeMilliseconds : Long
        get() = duration.inWholeMilliseconds

    val inWholeSeconds : Long
        get() = duration.inWholeSeconds

    val inWholeMinutes : Long
        get() = duration.inWholeMinutes

    override fun toString(): String = duration.toString()
    /**
     * Returns this duration value expressed as a double number in the given [unit], followed by the unit name.
     */
    fun toString(unit: DurationUnit, decimals: Int = 0): String = duration.toString(unit, decimals)

    /**
     * Returns this duration value as an ISO-8601 based string.
     */
    fun toIsoString(): String = duration.toIsoString()

    fun toStringMinute() = duration.toStringMinute()
    fun toStringSecond(language: Language) = duration.toStringSecond(language)
    fun toStringColon() = duration.toStringColon()
    fun toStringApostrophe() = duration.toStringApostrophe()

    fun isEmpty() : Boolean = duration.inWholeMilliseconds == 0L
}
