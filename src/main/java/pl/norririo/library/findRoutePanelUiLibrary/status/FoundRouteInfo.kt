/*
 * Bundles a found route's type, distance and duration into one value compared by data-class
 * equality.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.units.distance.Distance
import routing.core.type.RouteType
import kotlin.time.Duration

data class FoundRouteInfo(
    val navigationType: RouteType,
    val distance: Distance,
    val duration: Duration,
)
