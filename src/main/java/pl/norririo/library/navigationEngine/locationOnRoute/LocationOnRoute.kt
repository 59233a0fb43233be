package pl.norririo.library.navigationEngine.locationOnRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.math.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.math.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.units.distance.Distance

/**
 * The user's [location] placed on the route: its closest point and the distances to the start and the end.
 */
data class LocationOnRoute(
    val location: Location,
    val closestPointOnRoute: ClosestPoint,
    val percentOfRoute: PercentOfRoute,
    val distanceFromStart: FromStartToPositionDistance,
    val distanceToEnd: FromPositionToEndDistance,
) {
    val distanceToDestination: Distance
        get() = distanceToEnd.wholeDistance
}
