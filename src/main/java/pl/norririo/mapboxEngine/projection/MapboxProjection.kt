/*
 * Computes the geographic bounds of the map area inside padded view edges. The public
 * getVisibleRegion yields null while the view has no Mapbox map. Otherwise the private overload
 * projects the padded rectangle's center and four corners to LatLng through coordinateForPixel,
 * sorts the corners east or west of the center by bearing, keeps the widest longitude span on each
 * side and collects latitude extremes. When the area crosses the antimeridian, the result pushes
 * the east edge past 180.
 */
package pl.norririo.mapboxEngine.projection

import android.graphics.PointF
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapboxEngine.converter.toLatLng
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class MapboxProjection(private val mapboxView: MapboxView) {

    fun getVisibleRegion(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds? = mapboxView.mapbox?.let { map ->
        getVisibleRegion(map, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    private fun getVisibleRegion(
        mapboxMap: MapboxMap,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): MapBounds {
        val left = paddingLeft.toFloat()
        // Padding is subtracted from the view size, e.g. a width of 1080 with paddingRight 40 puts
        // the right edge at 1040 px.
        val right = (mapboxView.width - paddingRight).toFloat()

        val top = paddingTop.toFloat()
        val bottom = (mapboxView.height - paddingBottom).toFloat()

        val centerLatLng = fromScreenLocation(
            mapboxMap,
            PointF(left + (right - left) / 2, top + (bottom - top) / 2)
        )

        val topLeft = fromScreenLocation(mapboxMap, PointF(left, top))
        val topRight = fromScreenLocation(mapboxMap, PointF(right, top))
        val bottomRight = fromScreenLocation(mapboxMap, PointF(right, bottom))
        val bottomLeft = fromScreenLocation(mapboxMap, PointF(left, bottom))

        val pointList = ArrayList<LatLng>()
        pointList.add(topRight)
        pointList.add(bottomRight)
        pointList.add(bottomLeft)
        pointList.add(topLeft)

        // minLat starts at -90 and only rises, so it ends as the highest corner latitude, while
        // maxLat ends as the lowest. furthestLeft and furthestRight stay 0.0 if no corner lies on
        // their side.
        var minLat = -90.0
        var maxLat = 90.0
        var furthestLeft = 0.0
        var furthestRight = 0.0
        var westSpan = 0.0
        var eastSpan = 0.0

        for (point in pointList) {
            // Bearing lies in -180..180 degrees, so a non-negative value puts the corner on the
            // east half.
            val bearing = bearing(centerLatLng, point)

            // find the furthest left and furthest right east/west of the center point.
            // a channel is formed by these, which we know is the shortest distance to surround the points.
            if (bearing >= 0) {
                val span = getLongitudeSpan(point.longitude, centerLatLng.longitude)
                // The strict comparison keeps the first corner in list order when spans tie.
                if (span > eastSpan) {
                    eastSpan = span
                    furthestRight = point.longitude
                }
            } else {
                val span = getLongitudeSpan(centerLatLng.longitude, point.longitude)
                if (span > westSpan) {
                    westSpan = span
                    furthestLeft = point.longitude
                }
            }
            // calculate latitudinal limits
            if (minLat < point.latitude) {
                minLat = point.latitude
            }
            if (maxLat > point.latitude) {
                maxLat = point.latitude
            }
        }

        // An east edge lying west of the west edge means the area crosses the antimeridian, e.g.
        // left 170 and right -170 become 170..190. The first corner is the southwest one and the
        // second the northeast one, and a null from fromOrNull throws.
        return if (furthestRight < furthestLeft) {
            MapBounds.fromOrNull(BaseLatLngAlt(maxLat, furthestLeft), BaseLatLngAlt(minLat, 360 + furthestRight))
        } else {
            MapBounds.fromOrNull(BaseLatLngAlt(maxLat, furthestLeft), BaseLatLngAlt(minLat, furthestRight))
        }!!

    }

    private fun getLongitudeSpan(east: Double, west: Double): Double {
        val directSpan = abs(east - west)
        // Measures eastward from west to east, e.g. east -170 and west 170 give a direct span of
        // 340; since east is not greater, the result is 20.
        return if (east > west) directSpan else 360 - directSpan
    }

    private fun fromScreenLocation(mapboxMap: MapboxMap, pointF: PointF): LatLng {
        val coordinate = mapboxMap.coordinateForPixel(pointF.asScreenCoordinate())
        return coordinate.toLatLng()
    }

    private fun PointF.asScreenCoordinate(): ScreenCoordinate {
        return ScreenCoordinate(x.toDouble(), y.toDouble())
    }

    private fun bearing(latLng1: LatLng, latLng2: LatLng): Double {
        val lon1 = degreesToRadians(latLng1.longitude)
        val lon2 = degreesToRadians(latLng2.longitude)
        val lat1 = degreesToRadians(latLng1.latitude)
        val lat2 = degreesToRadians(latLng2.latitude)
        val dLon = lon2 - lon1
        val y = sin(dLon) * cos(lat2)
        // Initial great-circle bearing from the first point toward the second.
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        return radiansToDegrees(atan2(y, x))
    }

    /**
     * Reduces degrees modulo 360 first and keeps the sign, e.g. 370 becomes 10, which is about
     * 0.1745 rad.
     */
    internal fun degreesToRadians(degrees: Double): Double = degrees % 360 * PI / 180

    internal fun radiansToDegrees(radians: Double): Double = radians % (2 * PI) * 180 / PI

}
