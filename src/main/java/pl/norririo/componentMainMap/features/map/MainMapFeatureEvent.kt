/*
 * Events that the main map's models send up to their host. Each carries what the host needs to
 * show a panel, dialog, snackbar or another screen, to start route finding or navigation, or to
 * save a file. The objects carry no data; the classes carry the route, point, trip or position
 * involved.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

/**
 * What the main map asks the activity hosting it to do.
 */
sealed class MainMapFeatureEvent {

    /** A route was loaded: its detail is shown (in the bottom panel when [showPanel]) */
    class ShowMapRouteDetail(
        val route: MapRoute,
        val loadSource: MapRouteLoadSource,
        val showPanel: Boolean = true,
    ) : MainMapFeatureEvent()

    class MapRouteDetailClosed(val id: MapRoute.Id) : MainMapFeatureEvent()

    class SaveGpxOnPhone(val gpx: GpxFile) : MainMapFeatureEvent()

    class ShowErrorDialog(val errorData: ErrorData) : MainMapFeatureEvent()

    class ClickedInSegments(val selectedSegments: SelectedSegments) : MainMapFeatureEvent()

    class GuideItemClicked(val item: MapPoi, val marker: Marker) : MainMapFeatureEvent()

    class ShowNavigationPicker(val mapRoute: MapRoute) : MainMapFeatureEvent()

    /**
     * The cloud handler sends this with the tapped position as it is, without a name.
     */
    class StartGoogleMaps(val destination: LatLng) : MainMapFeatureEvent()

    class ShowSaveRouteDialog(val mapRoute: MapRoute) : MainMapFeatureEvent()

    class PoiDetailRequested(val poiId: MapPoi.Id) : MainMapFeatureEvent()

    class AudioGuideRequested(val tripId: ItemId) : MainMapFeatureEvent()

    class RouteDetailRequested(val trip: AppTrip) : MainMapFeatureEvent()

    /**
     * The cloud handler sends this with the user's location as the start and the tapped point as
     * the destination.
     */
    class StartFindingRoute(val panelDescription: FindRoutePanelDataDescription) : MainMapFeatureEvent()

    /** Route finding starts while [mapRoute] is kept to be shown again afterwards */
    class StartFindingRouteAndSaveToCache(
        val panelDescription: FindRoutePanelDataDescription,
        val mapRoute: MapRoute,
    ) : MainMapFeatureEvent()

    class ShareItem(val id: ItemId) : MainMapFeatureEvent()

    /** The user picks the direction of [trace] before navigating on [mapRoute] */
    class StartNavigationDialog(val mapRoute: MapRoute, val trace: List<LatLngAlt>) : MainMapFeatureEvent()

    /**
     * The trace here is plain LatLng, without the altitudes that StartNavigationDialog carries.
     */
    class StartNavigation(
        val navigation: Navigation,
        val trace: List<LatLng>,
        val canBeReversed: Boolean,
    ) : MainMapFeatureEvent()

    class ChangeClickOnMapInfoVisibility(val isSelecting: Boolean) : MainMapFeatureEvent()

    object ClearSelectingFromMapState : MainMapFeatureEvent()

    object ShowAddedToFavouriteSnackbar : MainMapFeatureEvent()

    object ShowRemovedFromFavouriteSnackbar : MainMapFeatureEvent()
}
