package pl.norririo.library.navigationEngine.outOfRoute

import pl.norririo.library.navigationEngine.configuration.OnOffRouteConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute

/**
 * Decides whether the user is on the route. The user leaves the route when further from it than
 * [OnOffRouteConfiguration.outOfRouteLimit] and is back on it only within [OnOffRouteConfiguration.backOnRouteDistance],
 * so that a position near the limit does not switch the state back and forth.
 */
internal class OnOffRoutePolicy(
    private val configuration: OnOffRouteConfiguration,
) {

    private var onRoute = true

    fun isOnRoute(locationOnRoute: LocationOnRoute): Boolean {
        onRoute = if (onRoute) {
            !configuration.isOffRoute(locationOnRoute)
        } else {
            locationOnRoute.closestPointOnRoute.distanceToRoute <= configuration.backOnRouteDistance
        }
        return onRoute
    }
}
