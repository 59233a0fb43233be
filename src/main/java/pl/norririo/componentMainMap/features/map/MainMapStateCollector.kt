/*
 * Draws each emitted map state on the fragment's map. It first waits for the Mapbox style, then
 * renders highlighted lines, the trail network, find-route markers and alternative routes, and
 * finally draws or clears the designated route.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.mapboxEngine.waitForStyle

class MainMapStateCollector(private val fragment: MainMapFragment) :
    FlowCollector<MainMapState> {
    override suspend fun emit(event: MainMapState) {
        // Suspends until the style is available, because the highlighted lines are rendered into
        // it.
        val activeStyle = fragment.concreteMapView.mapboxMap.waitForStyle()
        fragment.renderHighlightedLines(activeStyle, event.highlightedRenderLines)
        fragment.renderer.render(event.trailNetwork)
        fragment.findRouteMarkers.showMarkers(event.findRouteSketchPoints)
        fragment.designatedRouteDrawer.drawAlternativeRoutes(event.alternativeRoutes.map { it.trace })
        val trace = event.designatedRoute?.trace
        // If there is no designated route or no trace, the main trace is cleared, so an earlier
        // route does not stay on the map.
        if (trace != null) {
            fragment.designatedRouteDrawer.draw(trace)
        } else {
            fragment.designatedRouteDrawer.clearMainTrace()
        }
    }

}
