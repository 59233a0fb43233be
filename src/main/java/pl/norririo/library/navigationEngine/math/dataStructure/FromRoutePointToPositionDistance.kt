package pl.norririo.library.navigationEngine.math.dataStructure

import pl.norririo.library.units.distance.Distance

/**
 * Distance between a point of the route (its start or end) and a position,
 * measured along the route to the position's closest point and from there in a straight line.
 */
public interface FromRoutePointToPositionDistance {
    val fromPositionToRouteStraightLineDistance: Distance
    val distanceOnRoute: Distance
    val wholeDistance: Distance
}
