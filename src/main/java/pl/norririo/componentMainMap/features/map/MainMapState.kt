package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.RenderTrailNetwork
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine

/**
 * What the main map draws.
 *
 * @param highlightedRenderLines trails of the selected trips, drawn over the [trailNetwork]
 * @param findRouteSketchPoints points chosen in the route planner
 * @param designatedRoute route found by the route planner
 * @param alternativeRoutes routes found for the other navigation types
 */
data class MainMapState(
    val trailNetwork: RenderTrailNetwork = RenderTrailNetwork(),
    val highlightedRenderLines: List<RenderLine> = emptyList(),
    val findRouteSketchPoints: List<FindRouteSketchPoint> = emptyList(),
    val designatedRoute: NavigationTypeTrace? = null,
    val alternativeRoutes: List<NavigationTypeTrace> = emptyList(),
)
