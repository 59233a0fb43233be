/*
 * Maps each location onto the route: the calculator finds the geometric closest point and the
 * segment points near the position, PreviousPercents picks one of them, and percent and distances
 * of the result all come from that pick.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical

import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.configuration.HistoricalLocationStrategyConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.locationOnRoute.strategy.LocationOnRouteStrategy
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.math.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.math.dataStructure.FromStartToPositionDistance

/**
 * Picks, among the points of the route near the user, the one that agrees best with the previous positions.
 */
internal class HistoricalLocationOnRouteStrategy(
    private val calculator: NavigationCalculator,
    private val configuration: HistoricalLocationStrategyConfiguration,
) : LocationOnRouteStrategy {

    /**
     * The same object serves every get call on this instance, so any history it keeps spans those
     * calls.
     */
    private val previousPercents = PreviousPercents(
        calculator = calculator,
        distanceLimit = configuration.distanceLimit,
        historyStackSize = configuration.historyStackSize,
    )

    override fun get(location: Location): LocationOnRoute {
        val realLocation = calculator.closestPoint(location.position)
        // Empty when no segment lies within closePointsDistance of the position.
        val closePoints = calculator.closePoints(location.position, configuration.closePointsDistance)
        val closestPoint = previousPercents.getTheMostValid(closePoints, realLocation)
        val distanceOnRoute = calculator.distanceOnRoute(closestPoint)
        // Start and end distances share the same straight-line offset; the distance to the end is
        // the whole length minus the distance along the route, e.g. a 5000 m route and 1200 m
        // along gives 3800 m.
        return LocationOnRoute(
            location = location,
            closestPointOnRoute = closestPoint,
            percentOfRoute = calculator.getPercent(closestPoint),
            distanceFromStart = FromStartToPositionDistance(
                fromPositionToRouteStraightLineDistance = closestPoint.distanceToRoute,
                distanceOnRoute = distanceOnRoute,
            ),
            distanceToEnd = FromPositionToEndDistance(
                fromPositionToRouteStraightLineDistance = closestPoint.distanceToRoute,
                distanceOnRoute = calculator.wholeDistance - distanceOnRoute,
            ),
        )
    }
}
