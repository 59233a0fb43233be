/*
 * Holds the same two parts as the end-distance type: a straight-line offset to the route and an
 * on-route distance.
 */
package pl.norririo.library.navigationEngine.math.dataStructure

import pl.norririo.library.units.distance.Distance

public data class FromStartToPositionDistance(
    override val fromPositionToRouteStraightLineDistance: Distance,
    override val distanceOnRoute: Distance
) : FromRoutePointToPositionDistance {
    /**
     * Sum of both parts, e.g. 40 m on the route plus a 5 m offset gives 45 m.
     */
    override val wholeDistance: Distance =
        distanceOnRoute + fromPositionToRouteStraightLineDistance
}
