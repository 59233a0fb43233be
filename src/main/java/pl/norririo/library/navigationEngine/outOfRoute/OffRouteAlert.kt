/*
 * Decides when to raise an out-of-route alert. Callers report each off-route position through
 * isOffRoute and a return to the route through isBackOnRoute, then poll getAlert. getAlert returns
 * OutOfRoute only when three things hold: the off-route stretch has lasted at least
 * minimumTimeOffRoute, fewer than maximumNoOfRepetitions alerts went out since the last return,
 * and the latest position is far enough from where the previous alert fired.
 */
package pl.norririo.library.navigationEngine.outOfRoute

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.OnOffRouteConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.duration.toKotlinDuration

internal class OffRouteAlert(
    private val clock: Clock,
    val configuration: OnOffRouteConfiguration
) {

    /**
     * Start of the current off-route wait. Only the first isOffRoute after a reset or a sent alert
     * sets it, so repeated reports do not push it forward.
     */
    private var lastOffRouteMoment: Instant? = null
    private var alreadySentTimes = 0
    private var lastOffRouteLocation: LocationOnRoute? = null

    private var lastOffRouteLocationWhenSendingAlert: LocationOnRoute? = null
    private var minimumTimeOffRoute = configuration.minimumTimeOffRoute.toKotlinDuration()

    fun isOffRoute(locationOnRoute: LocationOnRoute) {
        if (lastOffRouteMoment == null) {
            lastOffRouteMoment = clock.now()
        }
        lastOffRouteLocation = locationOnRoute
    }

    fun isBackOnRoute() {
        alreadySentTimes = 0
        lastOffRouteMoment = null
        lastOffRouteLocationWhenSendingAlert = null
    }

    fun getAlert(): NavigationAlert? {
        val lastOffRouteMoment = this.lastOffRouteMoment ?: return null

        val isLongEnough = clock.now() - lastOffRouteMoment >= minimumTimeOffRoute
        val tooManySent = alreadySentTimes >= configuration.maximumNoOfRepetitions

        val enoughDistanceAway = enoughDistanceAway()

        return if (isLongEnough && !tooManySent && enoughDistanceAway) {
            // Clearing the start moment means the next alert needs a fresh full wait after the
            // next isOffRoute call. The sending location is stored for the distance check.
            alreadySentTimes++
            this.lastOffRouteMoment = null
            this.lastOffRouteLocationWhenSendingAlert = lastOffRouteLocation
            NavigationAlert.OutOfRoute

        } else {
            null
        }
    }

    private fun enoughDistanceAway(): Boolean {
        // With no reported location, or no alert sent since the return to the route, there is
        // nothing to compare, so distance never blocks.
        val lastOffRouteLocation = lastOffRouteLocation ?: return true
        val lastOffRouteLocationWhenSendingAlert = this.lastOffRouteLocationWhenSendingAlert
            ?: return true
        val distance = lastOffRouteLocation.location.position.distanceToPoint(
            lastOffRouteLocationWhenSendingAlert.location.position
        )
        return distance >= configuration.minimumDistanceForNextOutOfRouteAlert
    }
}
