/*
 * Sums the distances between consecutive points into the route length and takes ascent and descent
 * from RouteElevation over the same points. The duration is the length at the given speed, or 0
 * seconds when withSpeed gives null.
 */
package pl.norririo.treespot.savedTripsRepository.model

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.route.elevation.RouteElevation
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.Duration.Companion.seconds
import pl.norririo.library.units.speed.Speed
import routing.response.AttributesDTO

/**
 * Length, walking time, ascent and descent of a route, counted from its points.
 */
class RouteAttributesCalculator {

    fun calculate(points: List<LatLngAlt>, averageSpeed: Speed): AttributesDTO {
        // Points A, B, C that are 100 m and then 50 m apart give 150 m; fewer than two points form
        // no pairs, so the length is 0 m.
        val distance = points.zipWithNext { from, to -> from.distanceToPoint(to) }
            .fold(0.meters) { sum: Distance, next -> sum + next }
        val elevation = RouteElevation.fromTrace(points)
        return AttributesDTO(
            distance = distance,
            duration = distance.withSpeed(averageSpeed) ?: 0.seconds,
            ascend = elevation.elevationGain,
            descend = elevation.elevationLoss,
        )
    }
}
