package pl.norririo.componentMainMap.features.map

import pl.norririo.library.latLngAlt.LatLngAlt
import routing.core.type.RouteType

/**
 * A route found for one [navigationType].
 */
data class NavigationTypeTrace(
    val navigationType: RouteType,
    val trace: List<LatLngAlt>,
)
