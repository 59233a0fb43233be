/*
 * Two flags track leaving and rejoining the route; isOffRoute clears any pending alert,
 * isBackOnRoute arms it only after an off-route call, and getAlert consumes it.
 */
package pl.norririo.library.navigationEngine.outOfRoute

import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute

/**
 * Raises [NavigationAlert.BackOnRoute] once when the user returns to the route after being off it.
 */
internal class BackOnRouteAlert {

    private var wasOffRoute = false
    private var alertPending = false

    fun isOffRoute(locationOnRoute: LocationOnRoute) {
        wasOffRoute = true
        alertPending = false
    }

    fun isBackOnRoute() {
        // Repeated back-on-route calls do nothing until isOffRoute is called again.
        if (wasOffRoute) {
            wasOffRoute = false
            alertPending = true
        }
    }

    fun getAlert(): NavigationAlert? {
        if (!alertPending) return null
        alertPending = false
        return NavigationAlert.BackOnRoute
    }
}
