/*
 * Finds the foot of the perpendicular from a position to the line through a segment's endpoints,
 * treating latitude and longitude as flat x and y, then keeps that foot only if it lies inside the
 * segment's bounding box.
 */
package pl.norririo.library.latLngAlt.segment

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import kotlin.math.max
import kotlin.math.min

data class Segment(
        val index: Int,
        val start: LatLngAlt,
        val end: LatLngAlt
) {
    
    fun calculatePerpendicularPoint(point: LatLng): LatLng {
        val isSameLongitude = (start.longitude - end.longitude) == 0.0
        val isSameLatitude = (start.latitude - end.latitude) == 0.0
        // Vertical and horizontal segments are handled first because the general slope would
        // divide by zero.
        return when {
            isSameLongitude -> LatLng.create(point.latitude, start.longitude)
            isSameLatitude -> LatLng.create(start.latitude, point.longitude)
            else -> {
                // Example: start (0,0), end (2,2) and point (2,0) give slope 1 and perpendicular
                // slope -1, intercepts 0 and 2, so the foot is (1,1).
                val aXY = (start.longitude - end.longitude) / (start.latitude - end.latitude)
                val bXY = -1 / aXY
                val aAB = start.longitude - start.latitude * aXY
                val aPQ = point.longitude - point.latitude * bXY
                val latV = (aPQ - aAB) / (aXY - bXY)
                val lngV = latV * aXY + aAB
                LatLng.create(latV, lngV)
            }
        }
    }

    fun isOnSegment(point: LatLng): Boolean {
        // The tolerance lets a foot that lands on an endpoint with rounding error still count.
        val epsilon = 1e-7
        val minLongitude = min(start.longitude, end.longitude) - epsilon
        val maxLongitude = max(start.longitude, end.longitude) + epsilon

        val minLatitude = min(start.latitude, end.latitude) - epsilon
        val maxLatitude = max(start.latitude, end.latitude) + epsilon
        
        val latitude = point.latitude
        val longitude = point.longitude

        return minLongitude <= longitude && longitude <= maxLongitude
                && minLatitude <= latitude && latitude <= maxLatitude
    }

    fun calculatePerpendicularPointOnSegment(point: LatLng) : LatLng? {
        val localLatLng = calculatePerpendicularPoint(point)
        return if (!isOnSegment(localLatLng)) null else localLatLng
    }
}
