/*
 * Remembers the furthest distance along the route and flags going backwards once the user falls
 * that far behind it; getAlert hands the alert out only once per retreat.
 */
package pl.norririo.library.navigationEngine.goingBackwards

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.distance.Distance

/**
 * Raises [NavigationAlert.GoingBackwards] once the user has moved back along the route
 * by at least [minimumBackwardsDistanceForAlert] from the furthest point reached.
 */
internal class GoingBackwardsAlert(
    private val minimumBackwardsDistanceForAlert: Distance,
) {

    private var furthestDistanceOnRoute: Distance? = null
    private var isGoingBackwards = false
    private var alertSent = false

    fun newLocation(locationOnRoute: LocationOnRoute) {
        val distanceOnRoute = locationOnRoute.distanceFromStart.distanceOnRoute
        val furthest = furthestDistanceOnRoute
        // A new furthest point resets both flags, so a later retreat can raise the alert again.
        if (furthest == null || distanceOnRoute > furthest) {
            furthestDistanceOnRoute = distanceOnRoute
            isGoingBackwards = false
            alertSent = false
        } else if (furthest - distanceOnRoute >= minimumBackwardsDistanceForAlert) {
            isGoingBackwards = true
        }
    }

    fun getAlert(): NavigationAlert? {
        if (!isGoingBackwards || alertSent) return null
        alertSent = true
        return NavigationAlert.GoingBackwards
    }
}
