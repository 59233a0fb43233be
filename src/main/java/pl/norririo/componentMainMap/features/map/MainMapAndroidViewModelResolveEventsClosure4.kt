/*
 * Asks the map to plan a route to a point-of-interest marker. The marker's position, labelled by
 * its own coordinate text, becomes a custom search result, which is sent with an event that starts
 * route finding from the user's location.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope

import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription

internal class MainMapAndroidViewModelResolveEventsClosure4(
    private val event: Any,
    private val model: MainMapAndroidViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException for any other event type. It also smart-casts event
        // so that item can be read.
        event as PoiMarkersEvent.NavigateToPoint
        val item = event.item
        val position = item.position
        // The formatted coordinates serve as the custom result's description.
        val description = position.toGeographicCoordinateFormat()

        val result = SearchNavigationResult.CustomSearchResult(position, description)

        // Route from the user's location to the selected point
        model.mutableViewEvent.emitEvent(
            MainMapFeatureEvent.StartFindingRoute(

                FindRoutePanelDataDescription(
                    SearchNavigationResult.Location.MyLocation,
                    destination = result,
                )
            )
        )
    }
}
