package pl.norririo.library.navigationEngine.math

import kotlin.math.PI
import kotlin.math.cos
import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.navigationEngine.math.distances.RouteDistancesImpl
import pl.norririo.library.units.distance.Distance

/**
 * Places positions on the route [trace]: closest points, percent of the route and distances along it.
 */
class NavigationCalculator(private val trace: List<LatLngAlt>) {

    private val routeDistances: RouteDistances = RouteDistancesImpl(trace)

    val wholeDistance: Distance
        get() = routeDistances.wholeDistance

    /**
     * The point of the route closest to [position].
     */
    fun closestPoint(position: LatLng): ClosestPoint =
        closestPointsOnSegments(position).minBy { it.distanceToRoute }

    /**
     * The closest point of each segment of the route that lies within [maxDistance] of [position].
     */
    fun closePoints(position: LatLng, maxDistance: Distance): List<ClosestPoint> =
        closestPointsOnSegments(position).filter { it.distanceToRoute <= maxDistance }

    fun getPercent(position: LatLng): PercentOfRoute = getPercent(closestPoint(position))

    fun getPercent(closestPoint: ClosestPoint): PercentOfRoute {
        val whole = wholeDistance
        if (whole.inMeters == 0.0) return PercentOfRoute(0.0)
        return PercentOfRoute(distanceOnRoute(closestPoint) / whole)
    }

    /**
     * Distance from the start of the route to the point at [percentOfRoute].
     */
    fun getDistance(percentOfRoute: PercentOfRoute): Distance = wholeDistance * percentOfRoute.value

    /**
     * Distance from the start of the route to [closestPoint], measured along the route.
     */
    fun distanceOnRoute(closestPoint: ClosestPoint): Distance {
        val left = closestPoint.closestLeftIndex
        val segment = routeDistances.fromIndexToIndex(left, closestPoint.closestRightIndex)
        return routeDistances.fromStartToIndex(left) + segment * closestPoint.fraction.value
    }

    private fun closestPointsOnSegments(position: LatLng): List<ClosestPoint> {
        if (trace.size == 1) {
            val point = trace.first()
            return listOf(ClosestPoint(point, 0, 0, Fraction(0f), point.distanceToPoint(position)))
        }
        return (0 until trace.lastIndex).map { index -> closestPointOnSegment(index, position) }
    }

    // Projection onto the segment in a local flat approximation, good enough for segments of a route
    private fun closestPointOnSegment(index: Int, position: LatLng): ClosestPoint {
        val start = trace[index]
        val end = trace[index + 1]
        val longitudeScale = cos(start.latitude * PI / 180.0)
        val segmentX = (end.longitude - start.longitude) * longitudeScale
        val segmentY = end.latitude - start.latitude
        val positionX = (position.longitude - start.longitude) * longitudeScale
        val positionY = position.latitude - start.latitude
        val segmentLengthSquared = segmentX * segmentX + segmentY * segmentY
        val fraction = if (segmentLengthSquared == 0.0) {
            0.0
        } else {
            ((positionX * segmentX + positionY * segmentY) / segmentLengthSquared).coerceIn(0.0, 1.0)
        }
        val point = LatLng.pointBetween(start, end, Fraction(fraction.toFloat()))
        return ClosestPoint(
            point = point,
            closestLeftIndex = index,
            closestRightIndex = index + 1,
            fraction = Fraction(fraction.toFloat()),
            distanceToRoute = point.distanceToPoint(position),
        )
    }
}
