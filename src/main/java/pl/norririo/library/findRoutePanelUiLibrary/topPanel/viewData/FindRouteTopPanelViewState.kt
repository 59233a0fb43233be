/*
 * Holds the top panel's state as an immutable snapshot: labels keyed by id, the search view and
 * the optional panel state. From this it derives the positions of the chosen results and a route
 * sketch. Both derived values are recomputed on every read and walk the labels in the map's
 * iteration order, using only results that are Positionable.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.result.Positionable
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

data class FindRouteTopPanelViewState(
    val states: Map<Int, SearchLabelState> = mutableMapOf(),
    val searchViewState: SearchViewState = SearchViewState.NotVisible,
    val panelState: FindRoutePanelState? = null,
) {

    val labelsCount: Int get() = states.size

    /**
     * Labels with no result, or with a result that is not Positionable, are skipped, so this list
     * can be shorter than labelsCount.
     */
    val positions: List<LatLng>
        get() {
            return states.values
                .mapNotNull {
                    (it.selectedResult as? Positionable)?.position
                }
        }

    /**
     * Each point keeps its label's index in map order. For labels A (positioned), B (none) and C
     * (positioned), A gets index 0 and C gets 1 + 1 = 2, with incorrectPoints = 1. Every point is
     * marked with the MAP origin.
     */
    val sketch: FindRouteSpecificationSketch
        get() {
            var nullCount = 0
            var pointIndex = 0
            val points = states.entries.mapNotNull {
                val position = getPosition(it.value)
                if (position == null) {
                    nullCount++
                    null
                } else {
                    RoutingPoint(position, type = RoutingPointOrigin.MAP).let {
                        val point = FindRouteSketchPoint(it, pointIndex + nullCount)
                        pointIndex++
                        point
                    }
                }
            }

            return FindRouteSpecificationSketch(
                points,
                incorrectPoints = nullCount,
            )
        }

    private fun getPosition(searchLabelState: SearchLabelState?): LatLng? {
        val result = (searchLabelState?.selectedResult as? Positionable)
        return result?.position
    }

}
