/*
 * Holds the total climb and descent of a route, built from either a located trace or a bare
 * altitude list. Each factory creates a new RouteElevationCalculator with the two thresholds, both
 * defaulting to 10 meters, and delegates to it. The non-null variants substitute zero gain and
 * loss whenever the calculator returns null, which happens when no usable altitude exists.
 */
package pl.norririo.library.route.elevation

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

data class RouteElevation(
    val elevationGain: Distance,
    val elevationLoss: Distance,
) {

    companion object {

        private val EMPTY = RouteElevation(elevationGain = 0.meters, elevationLoss = 0.meters)

        fun fromTrace(
            trace: List<LatLngAlt>,
            elevationThreshold: Distance = 10.meters,
            distanceThreshold: Distance = 10.meters,
        ): RouteElevation {
            // An empty trace, or one with only unknown altitudes, comes back as zero gain and
            // loss, indistinguishable from a flat route; fromTraceOrNull keeps that difference
            // visible.
            return fromTraceOrNull(trace, elevationThreshold, distanceThreshold) ?: EMPTY
        }

        fun fromAltitudes(
            altitudeList: List<Distance>,
            elevationThreshold: Distance = 10.meters,
            distanceThreshold: Distance = 10.meters,
        ): RouteElevation {
            return fromAltitudesOrNull(altitudeList, elevationThreshold, distanceThreshold) ?: EMPTY
        }

        fun fromTraceOrNull(
            trace: List<LatLngAlt>,
            elevationThreshold: Distance = 10.meters,
            distanceThreshold: Distance = 10.meters,
        ): RouteElevation? {
            return RouteElevationCalculator(
                elevationThreshold = elevationThreshold,
                distanceThreshold = distanceThreshold,
            ).fromTraceOrNull(trace)
        }

        fun fromAltitudesOrNull(
            altitudeList: List<Distance>,
            elevationThreshold: Distance = 10.meters,
            distanceThreshold: Distance = 10.meters,
        ): RouteElevation? {
            return RouteElevationCalculator(
                elevationThreshold = elevationThreshold,
                distanceThreshold = distanceThreshold,
            ).fromAltitudesOrNull(altitudeList)
        }
    }
}
