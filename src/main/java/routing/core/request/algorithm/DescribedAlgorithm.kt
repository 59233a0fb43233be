/*
 * Pairs a routing Algorithm with its settings: Simple takes any Algorithm, while RoundTrip adds a
 * distance and a heading.
 */
package routing.core.request.algorithm

import pl.norririo.library.units.distance.Distance
import routing.core.heading.RouteHeading

sealed class DescribedAlgorithm {

    abstract val algorithm: Algorithm

    /**
     * This is read from algorithm on each access, so no subclass stores it separately.
     */
    val name: String
        get() = algorithm.name

    data class Simple(
        override val algorithm: Algorithm,
    ) : DescribedAlgorithm()

    data class RoundTrip(
        val indicativeDistance: Distance,
        val routeHeading: RouteHeading,
    ) : DescribedAlgorithm() {

        override val algorithm: Algorithm
            get() = Algorithm.ROUND_TRIP
    }
}
