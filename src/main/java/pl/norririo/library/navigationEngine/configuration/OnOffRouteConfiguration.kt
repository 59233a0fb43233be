package pl.norririo.library.navigationEngine.configuration

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.toMultiplatformDuration

class OnOffRouteConfiguration {

    /**
     * Minimum distance between [NavigationState.OutOfRoute] events.
     */
    var minimumDistanceForNextOutOfRouteAlert: Distance = 100.meters

    /**
     * Amount of time user must be off route for [OutOfRouteStatus.Crossed] to be emitted.
     */
    var minimumTimeOffRoute: Duration = 1.toDuration(DurationUnit.SECONDS).toMultiplatformDuration()

    var maximumNoOfRepetitions: Int = 3

    internal fun isOffRoute(locationOnRoute: LocationOnRoute) =
        locationOnRoute.closestPointOnRoute.distanceToRoute > outOfRouteLimit

    /**
     * Distance to route above which the user is treated as off route.
     */
    var outOfRouteLimit: Distance = 50.meters

    /**
     * Maximal distance to route at which we treat user as going back to route.
     */
    var backOnRouteDistance: Distance = 30.meters

    /**
     * Minimum distance moved backwards to emit [NavigationState.GoingBackToRoute].
     */
    var minimumBackwardsDistanceForAlert: Distance = 50.meters
}
