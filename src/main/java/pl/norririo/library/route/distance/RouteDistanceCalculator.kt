/*
 * Turns a list of points into per-segment distances in meters and their running totals. The first
 * point contributes zero.
 */
package pl.norririo.library.route.distance

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.meters

object RouteDistanceCalculator {

    fun calculate(points: List<LatLng>): RouteDistanceData {
        val distances = createDistances(points)
        // runningReduce keeps every prefix sum, so segments 0, 5, 3 give totals 0, 5, 8. An empty
        // point list yields two empty lists.
        val summedDistances = distances.runningReduce { acc, element ->
            acc + element
        }
        return RouteDistanceData(
            distances = distances.map { it.meters },
            summedDistances = summedDistances.map { it.meters },
        )
    }

    private fun createDistances(points: List<LatLng>) = points.mapIndexed { index, latLng ->
        // the first point has no previous point to measure from
        if (index == 0) return@mapIndexed 0.0
        val prev = points[index - 1]
        prev.distanceToPoint(latLng).inMeters
    }
}
