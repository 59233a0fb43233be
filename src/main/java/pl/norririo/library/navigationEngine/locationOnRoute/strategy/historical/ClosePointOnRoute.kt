package pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance

/**
 * A candidate point of the route near the user, with its place on the route
 * and its distance, along the route, from the point closest to the user.
 */
internal data class ClosePointOnRoute(
    val closestPoint: ClosestPoint,
    val percentOfRoute: PercentOfRoute,
    val distanceOnRoute: Distance,
    val distanceToRealLocationOnRoute: Distance,
)
