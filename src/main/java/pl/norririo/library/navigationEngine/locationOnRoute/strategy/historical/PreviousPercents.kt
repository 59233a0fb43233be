/*
 * Chooses which candidate closest point to report for a position, guided by the route percents of
 * recent real locations. getTheMostValid records each real location's percent in a bounded history
 * and returns the real location itself until that history holds historyStackSize entries. After
 * that, candidates become route percent and distance, are narrowed to the one nearest the real
 * location along the route plus any farther than distanceLimit, and the one deviating least in
 * total from the history wins.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical

import kotlin.math.abs
import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

internal class PreviousPercents(
    private val calculator: NavigationCalculator,
    private val distanceLimit: Distance,
    private val historyStackSize: Int
) {

    private val percentList = mutableListOf<PercentOfRoute>()

    private fun add(percentOfRoute: PercentOfRoute) {
        // Once full, the oldest entry is dropped first, so with size 3, [a, b, c] plus d becomes
        // [b, c, d].
        if(percentList.size == historyStackSize) {
            percentList.removeAt(0)
        }
        percentList.add(percentOfRoute)
    }


    private val isAlgorithmReady: Boolean
        get() = percentList.size >= historyStackSize


    fun getTheMostValid(
        closePoints: List<ClosestPoint>,
        realLocation: ClosestPoint,
    ): ClosestPoint {
        val realPercent = calculator.getPercent(realLocation.point)
        val realDistance = calculator.getDistance(realPercent)
        // The real percent is recorded only after the choice, so the comparison uses earlier
        // locations only. apply runs even on a null result, and the elvis falls back to the real
        // location when no candidate survives, as with an empty closePoints.
        return (if(isAlgorithmReady) {
            useAlgorithm(closePoints, realDistance)
        } else {
            realLocation
        }).apply {
            add(realPercent)
        } ?: realLocation
    }

    private fun useAlgorithm(
        closePoints: List<ClosestPoint>,
        realDistance: Distance
    ): ClosestPoint? {
        val correctClosePointsOnRoute = closePoints.calculateClosestPointsThatMakesSense(realDistance)
        return calculateBestPoint(correctClosePointsOnRoute)?.closestPoint
    }

    // Picks the point whose percent of route deviates least, in total, from the recorded history
    private fun calculateBestPoint(correctClosePointsOnRoute: List<ClosePointOnRoute>): ClosePointOnRoute? =
        correctClosePointsOnRoute.minByOrNull { closePoint ->
            var differenceSum = 0.0
            for (previousPercent in percentList) {
                // Sum of absolute gaps: history 0.40, 0.42, 0.44 and candidate 0.45 give 0.05 +
                // 0.03 + 0.01 = 0.09.
                differenceSum += abs(closePoint.percentOfRoute.value - previousPercent.value)
            }
            differenceSum
        }

    private fun List<ClosestPoint>.calculateClosestPointsThatMakesSense(
        realDistance: Distance
    ): List<ClosePointOnRoute> {
        val closePointsOnRoute = map { it.asClosePointOnRoute(realDistance) }
        val singleClosest = closePointsOnRoute.closestToRealLocation()
        // The nearest point may also pass this filter and then appear twice in the result.
        val atFinish = closePointsOnRoute.filter {
            it.distanceToRealLocationOnRoute > distanceLimit
        }
        return (atFinish + singleClosest).filterNotNull()
    }

    private fun List<ClosePointOnRoute>.closestToRealLocation(): ClosePointOnRoute? {
        return reduceOrNull { pathPoint, pathPoint2 ->
            if(pathPoint.distanceToRealLocationOnRoute <= pathPoint2.distanceToRealLocationOnRoute) {
                pathPoint
            } else {
                pathPoint2
            }
        }
    }

    private fun ClosestPoint.asClosePointOnRoute(
        realDistance: Distance
    ): ClosePointOnRoute {
        val closestPointPercent = calculator.getPercent(point)
        val closestPointDistance = calculator.getDistance(closestPointPercent)
        // Gap along the route, e.g. real at 1200 m and candidate at 950 m gives 250 m.
        val closestPointToRealDistanceDifference =
            abs(realDistance.inMeters - closestPointDistance.inMeters).meters

        return ClosePointOnRoute(
            closestPoint = this,
            percentOfRoute = closestPointPercent,
            distanceOnRoute = closestPointDistance,
            distanceToRealLocationOnRoute = closestPointToRealDistanceDifference
        )
    }
}
