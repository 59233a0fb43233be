package pl.norririo.library.kotlinUtils.math

/**
 * Linear interpolation between [start] and [stop]: [fraction] 0 gives [start], 1 gives [stop].
 */
fun lerp(start: Double, stop: Double, fraction: Float): Double = start + (stop - start) * fraction
