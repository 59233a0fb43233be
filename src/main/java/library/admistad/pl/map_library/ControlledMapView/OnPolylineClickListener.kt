/*
 * Base for polyline click handling: subclasses implement checkClick. computePolylineClickedPoint
 * estimates where a tap falls on the first clicked polyline, treating latitude and longitude as
 * flat x/y coordinates.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline

abstract class OnPolylineClickListener{
    var tolerance=500.0
    internal abstract fun checkClick(latLng: LatLng)

    /**
     * The list must be non-empty, because only index 0 is read.
     */
    internal fun computePolylineClickedPoint(clickedPolylines: MutableList<Polyline>, latLng: LatLng): LatLng {
        val polylineTrack = clickedPolylines[0]
        val mapPoints = polylineTrack.points

        var point1 = LatLng(0.0, 0.0)
        var point2 = LatLng(0.0, 0.0)
        var min = 999.0
        // point1 ends as the nearest point, and point2 is whichever point was nearest before it
        // was replaced. If the first point is already the nearest, point2 stays at (0, 0).
        for (point in mapPoints) {
            val dst = getTwoPointsDistance(latLng, point)
            if (dst < min) {
                min = dst
                point2 = point1
                point1 = point
            }
        }

        val a1 = (point1.latitude - point2.latitude) / (point1.longitude - point2.longitude)
        val b1 = point1.latitude - a1 * point1.longitude
        val a2 = -1 / a1
        val b2 = latLng.latitude - a2 * latLng.longitude

        // Example: point1 (lat 1, lng 1), point2 (0, 0), tap (lat 0, lng 2) gives a1=1, b1=0,
        // a2=-1, b2=2, x=1, y=1, so the result is (1, 1).
        val x = (b2 - b1) / (a1 - a2)
        val y = a1 * x + b1

        return LatLng(y, x)
    }

    private fun getTwoPointsDistance(position: LatLng, point: LatLng): Double {
        val a = position.latitude
        val a1 = point.latitude
        val b = position.longitude
        val b1 = point.longitude
        return Math.sqrt((Math.pow(a - a1, 2.0) + Math.pow(b - b1, 2.0)))
    }

}
