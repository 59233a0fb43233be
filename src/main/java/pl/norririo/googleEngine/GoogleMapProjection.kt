/*
 * Converts between screen pixels and geographic coordinates for a GoogleMapView by going through
 * the view's current engine. It returns null when no engine, map or projection exists yet.
 * getVisibleRegion samples the centre and the four corners of the view rectangle, shrunk by the
 * paddings, and reduces the corners to south, north, west and east limits. Each corner's side of
 * the centre is decided by its great-circle initial bearing from the centre. Longitude spans are
 * measured eastward, so a region that crosses the antimeridian is still handled.
 */
package pl.norririo.googleEngine

import android.graphics.Point
import android.graphics.PointF
import com.google.android.gms.maps.Projection
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import pl.norririo.googleEngine.extensions.toGoogleLatLng
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

class GoogleMapProjection(val googleMapView: GoogleMapView) {

    /**
     * PointF(Point) copies integer pixel coordinates, so the result never has a fractional part.
     */
    fun toScreenLocation(latLng: LatLng): PointF? =
        googleMapView.engine?.googleMap?.projection?.toScreenLocation(latLng.toGoogleLatLng())?.run {
            PointF(this)
        }

    fun getVisibleRegion(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds? =
        googleMapView.engine?.googleMap?.projection?.getVisibleRegion(paddingLeft, paddingTop, paddingRight, paddingBottom)

    private fun Projection.getVisibleRegion(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): MapBounds {

        // Padding shrinks the sampled rectangle. For a 1080x1920 view with 100 px padding on every
        // side, the corners are (100,100) and (980,1820) and the centre is (540,960).
        val left = paddingLeft.toFloat()
        val right = (googleMapView.width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (googleMapView.height - paddingBottom).toFloat()

        val centerPoint = PointF(left + (right - left) / 2f, top + (bottom - top) / 2f)

        // Pixel positions are truncated to whole pixels before projecting, because
        // fromScreenLocation takes a Point.
        val centerLatLng = fromScreenLocation(Point(centerPoint.x.toInt(), centerPoint.y.toInt()))
        val topLeftLatLng = fromScreenLocation(PointF(left, top).run { Point(x.toInt(), y.toInt()) })
        val topRightLatLng = fromScreenLocation(PointF(right, top).run { Point(x.toInt(), y.toInt()) })
        val bottomRightLatLng = fromScreenLocation(PointF(right, bottom).run { Point(x.toInt(), y.toInt()) })
        val bottomLeftLatLng = fromScreenLocation(PointF(left, bottom).run { Point(x.toInt(), y.toInt()) })

        // Corners are visited clockwise from the top right. The order only matters for ties,
        // because a later corner must strictly exceed the current span to replace an earlier one.
        val latLngList = ArrayList<com.google.android.gms.maps.model.LatLng>()
        latLngList.add(topRightLatLng)
        latLngList.add(bottomRightLatLng)
        latLngList.add(bottomLeftLatLng)
        latLngList.add(topLeftLatLng)
        // North starts at the lowest possible latitude and south at the highest, so the first
        // corner always replaces both.
        var northLatitude = -90.0
        var southLatitude = 90.0
        var eastSpan = -0.0
        var westSpan = -0.0
        var westLongitude = 0.0
        var eastLongitude = 0.0
        for (point in latLngList) {
            // A non-negative bearing from the centre (0 to 180 degrees, clockwise from north
            // through east) puts the corner on the east side, and a negative bearing puts it on
            // the west. Within each side, the corner farthest in longitude from the centre wins.
            if (bearing(centerLatLng, point) >= 0) {
                val eastDelta: Double = getLongitudeSpan(point.longitude, centerLatLng.longitude)
                if (eastDelta > eastSpan) {
                    eastSpan = eastDelta
                    eastLongitude = point.longitude
                }
            } else {
                val westDelta: Double = getLongitudeSpan(centerLatLng.longitude, point.longitude)
                if (westDelta > westSpan) {
                    westSpan = westDelta
                    westLongitude = point.longitude
                }
            }

            if (northLatitude < point.latitude) {
                northLatitude = point.latitude
            }

            if (southLatitude > point.latitude) {
                southLatitude = point.latitude
            }
        }

        // Shift the east edge by a full turn when the region crosses the antimeridian
        return if (eastLongitude < westLongitude)
            // For example, a west edge of 170 and an east edge of -170 become 170 to 190, which
            // keeps east above west.
            MapBounds.fromOrNull(
                BaseLatLngAlt(southLatitude, westLongitude),
                BaseLatLngAlt(northLatitude, eastLongitude + 360.0)
            )!!
        else
            MapBounds.fromOrNull(
                BaseLatLngAlt(southLatitude, westLongitude),
                BaseLatLngAlt(northLatitude, eastLongitude)
            )!!

    }

    /**
     * Returns the eastward distance in degrees from westLongitude to eastLongitude, wrapping
     * through 180. For example, east 170 and west 10 give 160, while east -170 and west 170 give
     * 360 - 340 = 20.
     */
    private fun getLongitudeSpan(eastLongitude: Double, westLongitude: Double): Double {
        val span = abs(eastLongitude - westLongitude)
        return if (eastLongitude > westLongitude) span else 360 - span
    }

    /**
     * Returns the initial great-circle bearing from latlng1 to latlng2 in degrees. Because atan2
     * is used, the result lies between -180 and 180, with 0 meaning north and 90 meaning east.
     */
    private fun bearing(latlng1: com.google.android.gms.maps.model.LatLng, latlng2: com.google.android.gms.maps.model.LatLng): Double {
        val lon1 = degreesToRadians(latlng1.longitude)
        val lon2 = degreesToRadians(latlng2.longitude)
        val lat1 = degreesToRadians(latlng1.latitude)
        val lat2 = degreesToRadians(latlng2.latitude)
        val dLon = lon2 - lon1
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        return radiansToDegrees(atan2(y, x))
    }

    /**
     * Degrees are reduced modulo 360 first. Kotlin's % keeps the sign, so -450 becomes -90 before
     * conversion.
     */
    internal fun degreesToRadians(degrees: Double) = degrees % 360 * PI / 180

    /**
     * Radians are reduced modulo 2π in the same way. atan2 results already lie within ±π, so for
     * bearing this reduction leaves them unchanged.
     */
    internal fun radiansToDegrees(radians: Double) = radians % (2 * PI) * 180 / PI
}
