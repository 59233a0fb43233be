/*
 * Models the navigation engine's situation as a sealed state: on the route with progress data, off
 * the route with the nearest route point, or finished.
 */
package pl.norririo.library.navigationEngine

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionsOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionsOnRoute
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.speed.Speed

sealed class NavigationState {

    /**
     * The internal averageSpeed is hidden outside the module, but it still takes part in equals,
     * hashCode and copy like the other properties.
     */
    data class Navigating(
        val locationOnRoute: LocationOnRoute,
        val trackPointsLeft: List<LatLngAlt>,
        val trackPointsBehind: List<LatLngAlt>,
        val attractionsOnRoute: AttractionsOnRoute,
        val instructionsOnRoute: InstructionsOnRoute,
        val currentSpeed: Speed?,
        internal val averageSpeed: Speed
    ) : NavigationState() {
        /**
         * Recomputed on each read from locationOnRoute, so it cannot drift from the stored
         * location.
         */
        val wholeDistanceToFinish: Distance
            get() = locationOnRoute.distanceToDestination
        /**
         * Null whenever withSpeed gives no duration for averageSpeed.
         */
        val durationToFinish: Duration?
            get() = wholeDistanceToFinish.withSpeed(averageSpeed)

    }

    data class OutOfRoute(
        val closestPoint: ClosestPoint,
        val userPosition: LatLng
    ) : NavigationState() {
        val angle: Double
            get() = run {
                val angleToPoint = userPosition.angleToCoordinate(closestPoint.point)
                // Subtracting from 360 reverses the angle's direction: a bearing of 90 becomes
                // 270, and 0 becomes 360 rather than 0.
                360 - (angleToPoint)
            }
    }


    /**
     * A single shared instance with no data, so callers can compare it by identity.
     */
    object Finished : NavigationState()

    companion object
}
