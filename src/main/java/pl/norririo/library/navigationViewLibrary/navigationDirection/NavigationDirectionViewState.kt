/*
 * Immutable UI state for the navigation direction screen, holding user and end positions, the full
 * and selected routes and display flags. Distance, estimated duration and elevation figures are
 * getters, so each read recomputes them from selectedRoute.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import kotlin.time.Duration
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.route.distance.RouteDistanceCalculator
import pl.norririo.library.route.elevation.RouteElevation
import pl.norririo.library.route.speed.BikeSpeedCalculator
import pl.norririo.library.route.speed.HikingSpeedCalculator
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.library.units.speed.kilometersPerHour

data class NavigationDirectionViewState(
    val userPosition: LatLng? = null,
    val endPosition: LatLng? = null,
    val fullRoute: List<LatLngAlt> = emptyList(),
    val isFullRouteReversed: Boolean = false,
    val isLoopRoute: Boolean = false,
    val selectedRoute: List<LatLngAlt> = emptyList(),
    val trackColor: Int? = null,
    val isFootType: Boolean = true
) {
    val distance: Distance
        get() = RouteDistanceCalculator.calculate(selectedRoute).getTotalDistance()

    /**
     * Uses a hiking speed model with a 5 km/h average when isFootType is true, otherwise a bike
     * model with 15 km/h. Both are given the selected route. The result is null whenever
     * distance.withSpeed returns null.
     */
    val duration: Duration?
        get() {
            val speed = if (isFootType) HikingSpeedCalculator()
                .speedFor(trace = selectedRoute, averageSpeed = 5.kilometersPerHour)
            else BikeSpeedCalculator()
                .speedFor(trace = selectedRoute, averageSpeed = 15.kilometersPerHour)
            return distance.withSpeed(speed)?.toKotlinDuration()
        }

    /**
     * Gain and loss each build their own RouteElevation, so reading both walks the selected route
     * twice.
     */
    val elevationGain
        get() = RouteElevation.fromTrace(selectedRoute).elevationGain

    val elevationLoss
        get() = RouteElevation.fromTrace(selectedRoute).elevationLoss
}
