/*
 * Serializable route request whose constructor throws IllegalStateException when given fewer than
 * two points.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import kotlinx.serialization.Serializable
import routing.points.RoutingPoint

@Serializable
class FindRouteSpecification(
    val points: List<RoutingPoint>
) {

    init {
        check(points.size>=2)
    }

}
