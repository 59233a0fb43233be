/*
 * Computes the initial compass bearing from one coordinate to another, in degrees clockwise from
 * north.
 */
package pl.norririo.library.navigationViewLibrary.extensions

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.math.traceBearing.toDegrees
import pl.norririo.library.navigationEngine.math.traceBearing.toRadians
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Calculate bearing from [centerPt] to [targetPt] in degrees
 *
 */
internal fun bearing(centerPt: LatLng, targetPt: LatLng): Double {
    val latitude1 = centerPt.latitude.toRadians()
    val latitude2 = targetPt.latitude.toRadians()
    val longDiff = (targetPt.longitude - centerPt.longitude).toRadians()
    val y = sin(longDiff) * cos(latitude2)
    // y and x are the east and north components of the great-circle direction leaving centerPt.
    val x = cos(latitude1) * sin(latitude2) - sin(latitude1) * cos(latitude2) * cos(longDiff)

    // atan2 yields -180..180, so adding 360 and taking % 360 maps the result into [0, 360); for
    // example, -90 becomes 270.
    return (atan2(y, x).toDegrees() + 360) % 360
}
