/*
 * Computes the user's position relative to a trace of points. It takes the segment that
 * findClosestSegment returns, finds that segment's initial great-circle bearing from start to end,
 * and projects the user onto the segment. It returns null if the position is missing, no segment
 * is found, or the projection fails.
 */
package pl.norririo.library.navigationEngine.math.traceBearing

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.segment.findClosestSegment

object TraceBearing {

    fun calculateTraceBearing(
        userPosition: LatLngAlt?,
        trace: List<LatLngAlt>
    ): SegmentPosition? {
        if (userPosition == null) return null
        val closestSegment = trace.findClosestSegment(userPosition) ?: return null
        val traceBearing = bearing(closestSegment.start, closestSegment.end)
        val perpendicularPoint = closestSegment.calculatePerpendicularPointOnSegment(userPosition)
            ?: return null
        return SegmentPosition(
            segmentAngle = traceBearing,
            positionOnSegment = perpendicularPoint,
        )
    }

    private fun bearing(centerPt: LatLng, targetPt: LatLng): Double {
        val lat1 = centerPt.latitude.toRadians()
        val lat2 = targetPt.latitude.toRadians()
        val dLon = (targetPt.longitude - centerPt.longitude).toRadians()
        // a is the eastward part and b the northward part of the bearing.
        val a = sin(dLon) * cos(lat2)
        val b = cos(lat1) * sin(lat2) - (sin(lat1) * cos(lat2) * cos(dLon))
        // atan2(a, b) measures the angle clockwise from north, in the range -180 to 180 degrees.
        var brng = atan2(a, b)
        brng = brng.toDegrees()
        // This maps the bearing into the range 0 to 360, so -90 becomes 270.
        brng = (brng + 360) % 360
        return brng
    }
}
