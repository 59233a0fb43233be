/*
 * Converts between kotlin.time.Duration and this package's Duration wrapper, and treats a null
 * Duration as empty.
 */
@file:JvmName("DurationKt")

package pl.norririo.library.units.duration

import kotlin.time.Duration as KotlinDuration

fun KotlinDuration.toMultiplatformDuration() : Duration {
    return Duration(duration = this)
}

fun Duration.toKotlinDuration() = duration

fun Duration?.isNullOrEmpty() : Boolean {
    return this == null || isEmpty()
}
