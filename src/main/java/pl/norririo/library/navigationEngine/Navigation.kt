/*
 * Turns each location fix into a navigation result for one route. The historical strategy first
 * places the fix on the route. Then the finish margin and a one-time delay decide whether
 * navigation has finished, and the on/off-route policy chooses between the on-route and off-route
 * branches. The off-route, back-on-route and going-backwards alerts keep state between fixes and
 * are read through checkAlerts, apart from newLocation. The finish flags, the last location and
 * the speed buffers all live in the instance, so the order of fixes matters.
 */
package pl.norririo.library.navigationEngine

import kotlinx.coroutines.delay
import kotlinx.datetime.Clock

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.goingBackwards.GoingBackwardsAlert
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.locationOnRoute.UserLocationInRelationToRoute
import pl.norririo.library.navigationEngine.locationOnRoute.strategy.LocationOnRouteStrategy
import pl.norririo.library.navigationEngine.logs.NavigationEngineLogs
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.objectOnRoute.ObjectsOnRouteProcessor
import pl.norririo.library.navigationEngine.outOfRoute.BackOnRouteAlert
import pl.norririo.library.navigationEngine.outOfRoute.OffRouteAlert
import pl.norririo.library.navigationEngine.outOfRoute.OnOffRoutePolicy
import pl.norririo.library.navigationEngine.speed.AverageSpeedStrategy
import pl.norririo.library.navigationEngine.speed.CurrentSpeedStrategy
import pl.norririo.library.units.distance.meters

/**
 * Equality and hashing use only the three constructor properties, so two instances with the same
 * route, configuration and clock compare equal whatever their progress.
 */
data class Navigation(
    val routeForNavigation: RouteForNavigation,
    val configuration: NavigationConfiguration,
    val clock: Clock
) {

    private var lastLocation: Location? = null
    private val trace = routeForNavigation.trace
    private val onOffAlert = OffRouteAlert(clock, configuration.onOffRouteConfiguration)
    private val backOnRouteAlert = BackOnRouteAlert()
    private val goingBackwardsAlert = GoingBackwardsAlert(configuration.onOffRouteConfiguration.minimumBackwardsDistanceForAlert)
    private val onOffPolicy = OnOffRoutePolicy(configuration.onOffRouteConfiguration)
    private val objectsOnRouteProcessor = ObjectsOnRouteProcessor(routeForNavigation, configuration)

    /**
     * Built on first use, so the instance it receives already has all its properties initialized.
     */
    private val strategy: LocationOnRouteStrategy by lazy {
        LocationOnRouteStrategy.historical(this, configuration.historicalStrategy)
    }

    /**
     * The fix is placed on the route before the finish check. Once showFinish is set, every later
     * call returns Finished with no alerts, even if the user moves away again.
     */
    suspend fun newLocation(location: Location): NavigationResult {
        val route = getLocationOnPoint(location)

        return if (showFinish) {
            NavigationResult(NavigationState.Finished, emptyList())
        } else if (route.distanceToDestination >= configuration.finishMargin) {
            showNavigatingState(route, location)
        } else {
            delayToFinish()
            showNavigatingState(route, location)
        }
    }

    private fun showNavigatingState(locationOnRoute: LocationOnRoute, location: Location): NavigationResult {
        return when (onOffPolicy.isOnRoute(locationOnRoute)) {
            true -> onRoute(locationOnRoute)
            false -> offRoute(locationOnRoute, location)
        }
    }

    /**
     * initFinish marks that the wait has begun and showFinish that it has ended; moving back
     * beyond the margin resets neither.
     */
    private var initFinish = false
    private var showFinish = false

    // The finished state is shown only after a 5 second delay once the finish margin is first reached.
    private suspend fun delayToFinish() {
        if (initFinish.not()) {
            initFinish = true
            delay(5000)
            showFinish = true
        }
    }

    /**
     * Returns no alerts and leaves lastLocation and the speed strategies unchanged.
     */
    private fun offRoute(locationOnRoute: LocationOnRoute, location: Location): NavigationResult {
        backOnRouteAlert.isOffRoute(locationOnRoute)
        onOffAlert.isOffRoute(locationOnRoute)

        val navigationState = NavigationState.OutOfRoute(
            closestPoint = locationOnRoute.closestPointOnRoute,
            userPosition = location.position
        )
        return NavigationResult(navigationState, emptyList())
    }

    private fun onRoute(locationOnRoute: LocationOnRoute): NavigationResult {
        onOffAlert.isBackOnRoute()
        backOnRouteAlert.isBackOnRoute()

        goingBackwardsAlert.newLocation(locationOnRoute)

        val attractions = objectsOnRouteProcessor.processAttractionsBasedOn(locationOnRoute)
        val instructions = objectsOnRouteProcessor.processInstructionsBasedOn(locationOnRoute)
        val alerts = listOfNotNull(instructions.getAlert(configuration), attractions.getAlert(configuration))

        NavigationEngineLogs.log("location speed ${locationOnRoute.location.speed.inKilometersPerHour} km/h")
        val displacement = lastLocation?.position?.distanceToPoint(locationOnRoute.location.position)
        val currentSpeed = currentSpeedStrategy.calculateCurrentSpeed(locationOnRoute.location.speed)
        // With the 15 m threshold, a stored location 10 m away gives null, so the average strategy
        // gets no sample; one 20 m away passes the fix speed.
        val speedIfEnoughDisplacement = displacement?.let { distance ->
            if (distance > minLocationDisplacement) {
                locationOnRoute.location.speed
            } else {
                null
            }
        }
        val avgSpeed = avgSpeedStrategy.calculateCurrentSpeed(speedIfEnoughDisplacement)
        NavigationEngineLogs.log("location current speed $currentSpeed km/h")
        NavigationEngineLogs.log("location avg speed $avgSpeed km/h")
        NavigationEngineLogs.log("displacement ${displacement?.inMeters} m")

        val closestLeftIndex = locationOnRoute.closestPointOnRoute.closestLeftIndex
        // For a 10-point trace with closestLeftIndex 4, points 4 to 9 are ahead, and points 0 to 3
        // plus the projected closest point are behind.
        val futureTrace = trace.subList(closestLeftIndex, trace.size)
        val pastTrace = trace.subList(0, closestLeftIndex) + LatLngAlt.create(locationOnRoute.closestPointOnRoute.point)

        // Where a speed strategy yields null, the fix speed or the configured average speed is
        // shown instead.
        val navigationState = NavigationState.Navigating(
            locationOnRoute = locationOnRoute,
            trackPointsLeft = futureTrace,
            trackPointsBehind = pastTrace,
            attractionsOnRoute = attractions,
            instructionsOnRoute = instructions,
            currentSpeed = currentSpeed ?: locationOnRoute.location.speed,
            averageSpeed = avgSpeed ?: configuration.averageSpeed
        )

        // Moves only on the first fix or after more than 15 m, so slow drift adds up. For example,
        // with fixes 8 m apart in a line, the stored location stays put at 8 m and moves at 16 m.
        if (lastLocation == null || displacement != null && displacement > minLocationDisplacement) {
            lastLocation = locationOnRoute.location
        }

        return NavigationResult(navigationState, alerts)
    }

    internal suspend fun getLocationOnPoint(location: Location): LocationOnRoute {
        return strategy.get(location)
    }

    fun analyze(userLocation: Location): UserLocationInRelationToRoute {
        TODO()
    }

    /**
     * Each call collects the current alert of the three stateful alerts and skips nulls.
     */
    internal fun checkAlerts(): List<NavigationAlert> {
        return listOfNotNull(onOffAlert.getAlert(), backOnRouteAlert.getAlert(), goingBackwardsAlert.getAlert())
    }

    private val currentSpeedStrategy: CurrentSpeedStrategy by lazy {
        CurrentSpeedStrategy(configuration.currentSpeedMaxBufferSize)
    }

    private val avgSpeedStrategy: AverageSpeedStrategy by lazy {
        AverageSpeedStrategy(configuration.avgSpeedMinBufferSize, configuration.avgSpeedMaxBufferSize)
    }

    private val minLocationDisplacement = 15.meters
}
