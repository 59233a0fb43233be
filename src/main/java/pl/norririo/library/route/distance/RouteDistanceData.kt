/*
 * Converts route distances into fractional point indices, reading distances[i] as the segment
 * ending at point i and summedDistances[i] as the running total there.
 */
package pl.norririo.library.route.distance

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class RouteDistanceData(
    val distances: List<Distance>,
    val summedDistances: List<Distance>,
    private val count: Int = distances.size,
) {
    val doubleDistances = distances.map { it.inMeters }
    val doubleSummedDistances = summedDistances.map { it.inMeters }

    fun indexAtDistance(
        distance: Distance
    ): Double {
        repeat(count) { index ->
            if (
                index < count - 1 &&
                summedDistances[index + 1] > distance &&
                distances[index + 1] > 0.meters
            ) {
                // Interpolates inside the first non-empty segment that ends past the target; for
                // totals [0,10,30], lengths [0,10,20] and 15 m, this gives 1 + 5/20 = 1.25.
                return index + (distance - summedDistances[index]) / distances[index + 1]
            }
        }
        // Distances at or beyond the final total return the last index.
        return summedDistances.lastIndex.toDouble()
    }

    fun distanceForIndex(index: Int): Distance {
        return summedDistances[index]
    }

    fun getTotalDistance(): Distance {
        return summedDistances.last()
    }
}
