package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint

/**
 * Markers of the chosen route points on the map.
 */
interface FindRouteMarkers {

    /** Replaces the shown markers with those of [sketchPoints]. */
    suspend fun showMarkers(sketchPoints: List<FindRouteSketchPoint>)
}
