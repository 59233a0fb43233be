package pl.norririo.treespot.commonMap

import kotlin.math.roundToInt

/**
 * Remembers the last navigation bearing and gives each next one as the angle closest to it (the same
 * direction, plus or minus full turns), so that the camera turns the short way round.
 */
class CachedBearing {

    private var lastBearing: Double? = null

    /** The [bearing] unwrapped next to the last one, null for the first bearing. */
    fun getBearing(bearing: Double): Double? {
        val unwrapped = lastBearing?.let { last -> bearing + 360.0 * ((last - bearing) / 360.0).roundToInt() }
        lastBearing = unwrapped ?: bearing
        return unwrapped
    }
}
