package pl.norririo.library.route.trace

import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * The points of a route, in order.
 */
data class RouteTrace(val points: List<LatLngAlt>)
