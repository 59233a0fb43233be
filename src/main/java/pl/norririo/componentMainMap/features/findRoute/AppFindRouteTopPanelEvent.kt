/*
 * Sealed set of find-route top panel events: a newly designated route, closing by back click, or
 * starting navigation on the route.
 */
package pl.norririo.componentMainMap.features.findRoute

import pl.norririo.componentMainMap.features.map.NavigationTypeTrace
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification

sealed class AppFindRouteTopPanelEvent {
    /**
     * Holds the main trace apart from the alternative traces, along with the route specification.
     */
    class DesignatedNewRoute(
        val trace: NavigationTypeTrace,
        val alternativeTraces: List<NavigationTypeTrace>,
        val specification: FindRouteSpecification
    ) : AppFindRouteTopPanelEvent()

    object ClosedByOnBackClick : AppFindRouteTopPanelEvent()

    object NavigateOnRoute : AppFindRouteTopPanelEvent()
}
