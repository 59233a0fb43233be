package pl.norririo.library.navigationEngine.locationOnRoute

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.units.distance.Distance

/**
 * A sealed class representing the user's location in relation to a route.
 *
 * Contains the following subclasses:
 * - [OnTrace]: Represents the user being on the route.
 * - [CloseToStart]: Represents the user being close to the start of the route.
 * - [CloseToEnd]: Represents the user being close to the end of the route.
 * - [FarFromRoute]: Represents the user being far from the route.
 *
 * Each subclass provides relevant distance information, such as the distance to the start or end of the route.
 */
sealed class UserLocationInRelationToRoute{

    /**
     * Represents the user is on the route.
     *
     * @param distanceToStart The distance from the user's current location to the start of the route.
     * @param distanceToEnd The distance from the user's current location to the end of the route.
     */
    data class OnTrace(val distanceToStart: Distance, val distanceToEnd: Distance): UserLocationInRelationToRoute()

    /**
     * Represents the user close to the start of the route.
     *
     * @param distanceToStart The distance from the user's current location to the start of the route.
     * @param distanceToEnd The distance from the user's current location to the end of the route.
     */
    data class CloseToStart(val distanceToStart: Distance, val distanceToEnd: Distance) : UserLocationInRelationToRoute()

    /**
     * Represents the user close to the end of the route.
     *
     * @param distanceToStart The distance from the user's current location to the start of the route.
     * @param distanceToEnd The distance from the user's current location to the end of the route.
     */
    data class CloseToEnd(val distanceToStart: Distance, val distanceToEnd: Distance) : UserLocationInRelationToRoute()

    /**
     * Represents the user far from the route.
     *
     * @param closestPoint The point of the route closest to the user.
     */
    data class FarFromRoute(val closestPoint: ClosestPoint) : UserLocationInRelationToRoute()
}
