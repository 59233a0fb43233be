/*
 * Turns each cloud action into either an event for the hosting screen or a call on the main map
 * model. The three route-finding actions become a route search from the user's location to the
 * point. The Google Maps action passes the raw position on, and More asks the model for the
 * point's detail. Events are emitted in coroutines of the given scope, so handle returns before
 * they are sent.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.traseo.core.architecture.EventFlow

/**
 * Handles the actions of the clouds shown over the map's points: route finding to the point (by the app or
 * by Google Maps) and the point's detail.
 */
class MainMapCloudActionHandler(
    private val mainMapModel: MainMapAndroidViewModel,
    private val eventFlow: EventFlow<MainMapFeatureEvent>,
    private val scope: CoroutineScope,
) : MapRoutePoiCloudActionHandler {

    /**
     * AddToFindRouteSketch is handled exactly like StartRouteFindingWith. More is the only action
     * handled synchronously, with no coroutine.
     */
    override fun handle(action: MapRoutePoiCloudAction) {
        when (action) {
            is MapRoutePoiCloudAction.StartRouteFindingWith -> startRouteFindingTo(action.mapPoi.asSearchResult())
            is MapRoutePoiCloudAction.AddToFindRouteSketch -> startRouteFindingTo(action.poi.asSearchResult())
            is MapRoutePoiCloudAction.StartRouteFindingWithPosition ->
                startRouteFindingTo(action.position.asSearchResult())

            is MapRoutePoiCloudAction.FindRouteWithGoogleMaps -> scope.launch {
                eventFlow.emitEvent(MainMapFeatureEvent.StartGoogleMaps(action.position))
            }

            is MapRoutePoiCloudAction.More -> mainMapModel.requestPoiDetail(action.mapPoi.identifier)
        }
    }

    /** Route from the user's location to [destination] */
    private fun startRouteFindingTo(destination: SearchNavigationResult) = scope.launch {
        eventFlow.emitEvent(
            MainMapFeatureEvent.StartFindingRoute(
                FindRoutePanelDataDescription(SearchNavigationResult.Location.MyLocation, destination = destination)
            )
        )
    }

    /**
     * A map point keeps its own name as the label of the search result.
     */
    private fun MapPoi.asSearchResult() =
        SearchNavigationResult.CustomSearchResult(position, name)

    /**
     * A bare position has no name, so its coordinates in geographic format serve as the label.
     */
    private fun LatLng.asSearchResult() =
        SearchNavigationResult.CustomSearchResult(this, toGeographicCoordinateFormat())
}
