/*
 * Measures lengths along a route given as an ordered list of points. At construction it stores
 * each point's distance from the previous point and a running total from the start. The
 * index-range queries sum the per-point list, while closestPointForDistance searches the running
 * totals for the segment containing a distance and interpolates a point on it.
 */
package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

internal class RouteDistancesImpl(private val points: List<LatLngAlt>) :
    RouteDistances {

    /**
     * Entry i is the length of the segment ending at point i; entry 0 is zero.
     */
    private val distances: List<Distance> = createDistances(points)

    /**
     * Entry i is the route length from the first point to point i, e.g. segments of 100 and 150
     * give [0, 100, 250].
     */
    private val summedDistances: List<Distance> = createSummedDistances(distances)

    private fun createSummedDistances(distances: List<Distance>): List<Distance> =
        distances.mapIndexed { index, distance ->
            var summedDistance = distance
            if (index != 0) {
                summedDistance += distances.subList(0, index).sumOf { it.inMeters }.meters
            }
            return@mapIndexed summedDistance
        }

    private fun createDistances(points: List<LatLngAlt>): List<Distance> =
        points.mapIndexed { index, point ->
            val distance = if (index == 0) {
                0.0.meters
            } else {
                points[index - 1].distanceToPoint(point)
            }
            return@mapIndexed distance
        }


    override fun fromIndexToEnd(index: Int): Distance = fromIndexToIndex(
        startIndex = index,
        endIndex = distances.lastIndex
    )

    override fun fromStartToIndex(index: Int): Distance =
        fromIndexToIndex(startIndex = 0, endIndex = index)

    /**
     * Sums the segments ending at points startIndex+1 through endIndex, so equal indices give zero
     * and (1, 3) gives segments 1→2 and 2→3.
     */
    override fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance =
        distances.subList(startIndex + 1, endIndex + 1).fold(0.meters) { sum, distance -> sum + distance }

    override val wholeDistance: Distance by lazy { distances.fold(0.meters) { sum, distance -> sum + distance } }

    override fun closestPointForDistance(distance: Distance): ClosestPoint {
        val differences = summedDistances.map { distance - it }
        // Picks the first point whose running total exceeds the distance; distances past the end
        // fall into the last segment.
        val startPointIndex = differences.indexOfFirst { it.isNegative }.takeIf { it != -1 } ?: summedDistances.lastIndex
        // startPointIndex holds the later point of the segment and endPointIndex the earlier one.
        val endPointIndex = startPointIndex - 1

        val segmentLength = summedDistances[startPointIndex] - summedDistances[endPointIndex]
        val remainingDistance = distance - summedDistances[endPointIndex]
        // With totals [0, 100, 250] and 130 m, the segment is 1→2, 150 m long, and the fraction is
        // 30 / 150 = 0.2.
        val relation = remainingDistance / segmentLength

        val closestFraction = Fraction(relation.toFloat())

        val closestPoint = LatLng.pointBetween(
            point1 = points[endPointIndex],
            point2 = points[startPointIndex],
            f = closestFraction
        )

        return ClosestPoint(
            closestPoint,
            closestLeftIndex = endPointIndex,
            closestRightIndex = startPointIndex,
            fraction = closestFraction,
            distanceToRoute = 0.meters
        )
    }

}
