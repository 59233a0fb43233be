package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import routing.points.RoutingPoint

/**
 * A chosen point of the route being planned, with the [index] of its label (so of its letter: 0 is "A").
 */
data class FindRouteSketchPoint(
    val findRoutePoint: RoutingPoint,
    val index: Int
)
