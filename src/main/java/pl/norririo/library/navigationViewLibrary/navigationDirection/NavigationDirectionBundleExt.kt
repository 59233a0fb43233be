/*
 * Saves a route trace and a foot flag into a Bundle, and reads them back. Each point is split
 * across three parallel float arrays (latitude, longitude, altitude), so entry i in every array
 * belongs to point i.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLngAlt

private const val NAVIGATION_DIRECTION_TRACE_LAT = "NAVIGATION_DIRECTION_TRACE_LAT"
private const val NAVIGATION_DIRECTION_TRACE_LNG = "NAVIGATION_DIRECTION_TRACE_LNG"
private const val NAVIGATION_DIRECTION_TRACE_ALT = "NAVIGATION_DIRECTION_TRACE_ALT"
private const val NAVIGATION_DIRECTION_IS_FOOT = "NAVIGATION_DIRECTION_IS_FOOT"

/**
 * Each coordinate is narrowed from Double to Float before it is stored. Returns the same Bundle,
 * so calls can be chained.
 */
fun Bundle.putNavigationDirectionTrace(trace: List<LatLngAlt>, isFoot: Boolean) = apply {
    putFloatArray(NAVIGATION_DIRECTION_TRACE_LAT, trace.map { it.latitude.toFloat() }.toFloatArray())
    putFloatArray(NAVIGATION_DIRECTION_TRACE_LNG, trace.map { it.longitude.toFloat() }.toFloatArray())
    putFloatArray(NAVIGATION_DIRECTION_TRACE_ALT, trace.map { it.altitude.toFloat() }.toFloatArray())
    putBoolean(NAVIGATION_DIRECTION_IS_FOOT, isFoot)
 }

/**
 * Rebuilds the points by walking the latitude array and taking the same index from the other two
 * arrays.
 */
fun Bundle.getNavigationDirectionTrace() : List<LatLngAlt> {
    val lat = getFloatArray(NAVIGATION_DIRECTION_TRACE_LAT)
    val lng = getFloatArray(NAVIGATION_DIRECTION_TRACE_LNG)
    val alt = getFloatArray(NAVIGATION_DIRECTION_TRACE_ALT)
    // If no latitude array was stored, the result is an empty list. For example, stored arrays
    // lat=[1,2], lng=[3,4], alt=[5,6] give the points (1,3,5) and (2,4,6).
    return lat?.mapIndexed { index, fl -> LatLngAlt.create(fl.toDouble(), lng!![index].toDouble(), alt!![index].toDouble()) } ?: emptyList()
}
/**
 * When the flag was never written, this returns true.
 */
fun Bundle.getNavigationDirectionIsFoot() = getBoolean(NAVIGATION_DIRECTION_IS_FOOT, true)
