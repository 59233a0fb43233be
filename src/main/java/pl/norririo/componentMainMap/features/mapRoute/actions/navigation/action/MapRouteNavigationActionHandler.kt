/*
 * Turns a picked navigation choice into a MainMapFeatureEvent on the shared EventFlow. handle
 * dispatches by action: Google Maps gets the route's first point, and OnRoute builds a Navigation
 * for designated routes or asks for a dialog otherwise. ToStart or ToEnd open a route search from
 * the user's location to the route's first or last point.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import kotlinx.datetime.Clock
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.commonModel.R
import routing.core.type.RouteType

class MapRouteNavigationActionHandler(
    private val viewEvent: EventFlow<MainMapFeatureEvent>,
) {

    /**
     * Each choice is a distinct object, so at most one branch runs; points must be non-empty,
     * since first and last throw otherwise.
     */
    suspend fun handle(action: MapRouteNavigationAction, mapRoute: MapRoute) {

        if (action == MapRouteNavigationAction.ByGoogleMaps)
            viewEvent.emitEvent(MainMapFeatureEvent.StartGoogleMaps(mapRoute.points.first()))
        if (action == MapRouteNavigationAction.OnRoute) startNavigation(mapRoute)
        if (action == MapRouteNavigationAction.ToEnd) startFindingRouteTo(
            mapRoute.points.last(),
            mapRoute
        )
        if (action == MapRouteNavigationAction.ToStart) startFindingRouteTo(
            mapRoute.points.first(),
            mapRoute
        )
    }

    private suspend fun startNavigation(mapRoute: MapRoute) {
        // Only a Designated id builds a Navigation here; any other id emits StartNavigationDialog
        // with the route and its points.
        when (mapRoute.id) {
            is MapRoute.Id.Designated -> {
                // Attractions without a photo fall back to the no_photo drawable.
                val listOfAttractions = mapRoute.pois.map {
                    NavigationAttraction(
                        name = Text.Raw(it.name),
                        photo = it.photo ?: Photo.Resource.from(R.drawable.no_photo),
                        marker = it.markerPhoto,
                        position = LatLngAlt.create(it.position)
                    )
                }
                // Only FOOT gets the foot profile; every other route type navigates with the bike
                // profile.
                val configuration = when (mapRoute.routeType) {
                    RouteType.FOOT -> NavigationConfiguration.forFoot
                    else -> NavigationConfiguration.forBike
                }
                // Drops every later point that shares latitude and longitude with an earlier one,
                // ignoring altitude and adjacency: (1,2,100), (3,4), (1,2,90) becomes (1,2,100),
                // (3,4).
                val listOfPoints = mapRoute.points.distinctBy { it.latitude to it.longitude }
                val routeForNavigation = RouteForNavigation(
                    trace = listOfPoints,
                    attractions = listOfAttractions,
                    instructions = mapRoute.navigationInstructions,
                )
                // The event's trace is the unfiltered point list, so it may still hold the
                // duplicates removed above.
                viewEvent.emitEvent(
                    MainMapFeatureEvent.StartNavigation(
                        navigation = Navigation(
                            routeForNavigation = routeForNavigation,
                            configuration = configuration,
                            clock = Clock.System,
                        ),
                        trace = mapRoute.points,
                        false,
                    )
                )
            }

            else -> viewEvent.emitEvent(
                MainMapFeatureEvent.StartNavigationDialog(mapRoute, mapRoute.points)
            )
        }
    }

    private suspend fun startFindingRouteTo(
        destination: LatLng,
        mapRoute: MapRoute
    ) {
        val description = createDescriptionFor(destination)
        viewEvent.emitEvent(
            MainMapFeatureEvent.StartFindingRouteAndSaveToCache(
                description,
                mapRoute,
            )
        )
    }

    /**
     * The origin is always the user's location; the destination is labelled with the point's
     * coordinates in geographic format.
     */
    private fun createDescriptionFor(point: LatLng): FindRoutePanelDataDescription {
        val customSearchResult = SearchNavigationResult
            .CustomSearchResult(point, point.toGeographicCoordinateFormat())
        return FindRoutePanelDataDescription(
            SearchNavigationResult.Location.MyLocation,
            destination = customSearchResult,
        )
    }
}
