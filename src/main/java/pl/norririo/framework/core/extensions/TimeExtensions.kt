package pl.norririo.framework.core.extensions

fun millisToSeconds(millis: Long): Long = millis / 1000

/**
 * @return whole minutes of [seconds]
 */
fun secondsToMinutes(seconds: Long): Long = seconds / 60

/**
 * Seconds to milliseconds.
 */
fun Int.toMilis(): Long = this * 1000L
