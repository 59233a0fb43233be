package pl.norririo.framework.core.extensions

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

fun millisToSeconds(millis: Long): Long = millis / 1000

/**
 * @return whole minutes of [seconds]
 */
fun secondsToMinutes(seconds: Long): Duration = (seconds / 60).minutes

/**
 * Seconds to milliseconds.
 */
fun Int.toMilis(): Long = this * 1000L
