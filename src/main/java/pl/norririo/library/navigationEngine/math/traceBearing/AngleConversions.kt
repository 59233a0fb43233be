/*
 * Converts angles between degrees and radians.
 */
package pl.norririo.library.navigationEngine.math.traceBearing

import kotlin.math.PI

/**
 * Example: 90.0 gives PI / 2.
 */
fun Double.toRadians(): Double = this * PI / 180.0

fun Double.toDegrees(): Double = this * 180.0 / PI
