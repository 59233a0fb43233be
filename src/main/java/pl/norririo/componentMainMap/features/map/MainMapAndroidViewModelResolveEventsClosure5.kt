/*
 * Turns a POI marker request to navigate to an event point into an event that starts route finding
 * from the user's location to that point.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope

import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription

internal class MainMapAndroidViewModelResolveEventsClosure5(
    private val event: Any,
    private val model: MainMapAndroidViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The event must be a NavigateToEventPoint, since any other type fails this cast; after
        // the cast, event is smart-cast for the lines below.
        event as PoiMarkersEvent.NavigateToEventPoint

        val item = event.item
        val position = item.position
        // The coordinates' own text serves as the destination description.
        val description = position.toGeographicCoordinateFormat()

        val result = SearchNavigationResult.CustomSearchResult(position, description)

        // The origin is always MyLocation and the destination is the custom result.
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
