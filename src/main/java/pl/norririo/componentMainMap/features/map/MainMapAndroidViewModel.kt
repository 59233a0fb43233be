/*
 * Coordinates the main map screen. It owns the POI marker, selected trips, map route and search
 * POI widget models, plus a MainMapViewModel and a navigation widget. It collects their event
 * flows on IO coroutines and reacts to them in resolveEvents, so that a selection in one widget
 * clears the selection in the others. Requests meant for the screen are sent as
 * MainMapFeatureEvent values through mutableViewEvent. Route loading is tracked by
 * loadingRouteJob, lastLoader and loaderToReload, so a closed route can be loaded again later. A
 * cached route together with a recorded trace can be turned into a foot Navigation.
 */
package pl.norririo.componentMainMap.features.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetModel
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidgetViewModel
import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersEvent
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersWidgetModel
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersEvent
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersWidgetModel
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripRepository
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsEvent
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandler
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionHandler
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.SaveToCacheMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.generateNavigationInstructions
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

/**
 * savedTripsRepository is not stored as a property; it is only passed to the MapRouteWidgetModel
 * built below.
 */
class MainMapAndroidViewModel(
    val permissions: SuspendPermissions,
    val segmentProvider: SegmentProvider,
    val tripRepository: TripRepository,
    val appTripRepository: AppTripRepository,
    val placeRepository: AppPlaceRepository,
    val eventRepository: AppEventRepository,
    val favouritesRepository: FavouritesRepository,
    val mapTileRepository: MapTileRepository,
    savedTripsRepository: SavedTripsRepository,
    val trailNetworkProvider: AppTrailNetworkProvider,
    val additionalPoiRepository: AdditionalPoiRepository
) : ViewModel() {

    /**
     * Written only by saveNavigationToCache and read only by loadCachedNavigation, which returns
     * null while this is still null.
     */
    private var cachedMapRoute: MapRoute? = null

    /**
     * The setter cancels the job being replaced before storing the new one, so each loadMapRoute
     * call cancels a load that is still running. Assigning null would also cancel the current job.
     * loadMapRouteForNavigation never assigns this property, so its jobs are never cancelled here.
     */
    private var loadingRouteJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Reset to null at the start of every loadMapRoute. The close methods below copy it into
     * loaderToReload so the same route can be loaded again.
     */
    var lastLoader: MapRouteLoader? = null
        internal set

    /**
     * Consumed by reloadMapRouteIfNeeded. That method calls loadMapRoute, which sets this back to
     * null, so a stored loader is reloaded at most once.
     */
    private var loaderToReload: MapRouteLoader? = null

    /**
     * Set to true only when a route is saved through saveToRouteLoadedAndBroadcastEventAboutIt,
     * and cleared on every reloadMapRouteIfNeeded.
     */
    internal var navigatingToBeginning = false

    var wasAudioInitialized = false

    /**
     * Collaborators such as cloudActionHandler and MapRouteNavigationActionHandler get this
     * mutable flow so they can emit events. Observers only get the read-only viewEvent.
     */
    internal val mutableViewEvent = EventFlow<MainMapFeatureEvent>()
    val viewEvent = mutableViewEvent.asFlow()

    val model =
        MainMapViewModel(
            trailNetworkProvider,
            segmentProvider,
            this.mapTileRepository,
            appTripRepository
        )

    val navigation = MainMapNavigationWidgetViewModel(viewModelScope)

    /**
     * Receives this view model and the mutable event flow, so its events reach the same observers
     * as the events emitted here.
     */
    val cloudActionHandler = MainMapCloudActionHandler(
        mainMapModel = this,
        eventFlow = mutableViewEvent,
        scope = viewModelScope
    )

    /**
     * Written by showClickOnMapInfo and read by showLongClickCloud to choose between showing the
     * long-click cloud and treating the press as a map pick.
     */
    private var isInSelectingMode = false

    val poiMarkers =
        PoiMarkersWidgetModel(
            placeRepository,
            eventRepository,
            additionalPoiRepository,
            viewModelScope
        )

    val selectedTrips = SelectedTripsWidgetModel(
        tripRepository = tripRepository,
        selectedTripRepository = SelectedTripRepository(appTripRepository),
        scope = viewModelScope,
    )

    val mapRoute =
        MapRouteWidgetModel(
            savedTripsRepository,
            viewModelScope
        )

    val searchPois = SearchPoiMarkersWidgetModel(viewModelScope)

    /**
     * Always ends with ItemModifier.WithPosition, because reloadPois appends it. mapRouteClosed
     * reuses this list to restore the places that were shown before a route was opened.
     */
    var currentPlaceModifiers: List<ItemModifier> = emptyList()
        private set

    /**
     * Holds the modifiers passed to the last reloadSegments call. It is empty until the first
     * call.
     */
    var currentTripModifiers: List<ItemModifier> = emptyList()
        private set

    /**
     * Decides whether loaded POIs or segments move the camera. It is replaced by loadWithPolicy
     * and changeAnimationPolicy.
     */
    private var currentAnimatePolicy: CumulativeMapAnimatePolicy = CumulativeMapAnimatePolicy.default

    /**
     * loadPois runs its work through this block under the key "loadPois". reloadPois bypasses the
     * block and runs every time it is called.
     */
    private val blockScope = LanguageFunctionBlock(
        coroutineScope = viewModelScope,
        loadFunctionScopeLogger = FunctionBlockScopeLogger()
    )

    /**
     * Starts five collectors, one per widget flow and one for the model's flow, each on
     * Dispatchers.IO and each handed this view model through a closure object. resolveEvents
     * handles the MapRouteWidgetEvent, SelectedTripsEvent, PoiMarkersEvent, SearchPoiMarkersEvent
     * and MainMapEvent types.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            mapRoute.viewEvent.collect(MainMapAndroidViewModelClosure1x1(this@MainMapAndroidViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            selectedTrips.viewEvent.collect(MainMapAndroidViewModelClosure2x1(this@MainMapAndroidViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            poiMarkers.viewEvent.collect(MainMapAndroidViewModelClosure3x1(this@MainMapAndroidViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            searchPois.viewEvent.collect(MainMapAndroidViewModelClosure4x1(this@MainMapAndroidViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            model.eventFlow.collect(MainMapAndroidViewModelClosure5x1(this@MainMapAndroidViewModel))
        }
        // Puts the camera on the default position at construction, before any POI or segment load
        // can move it through currentAnimatePolicy.
        model.updateCamera(ApplicationSettings.defaultCameraUpdate, "Default camera")
    }

    /**
     * Takes Any and matches by type. An event that matches no branch is ignored. Most branches
     * clear the other widgets' selections so that only one kind of item stays selected on the map.
     */
    internal suspend fun resolveEvents(event: Any) {
        when {
            event is MapRouteWidgetEvent.MapRouteClosed -> mapRouteClosed(event.routeId)
            // A route that has just loaded replaces every other selection: selected trips, the
            // selected guide item and the selected search result.
            event is MapRouteWidgetEvent.MapRouteLoaded -> {
                selectedTrips.removeSelectedAppTrips()
                poiMarkers.deselectGuideItem()
                searchPois.selectedResultRemoved()
            }

            event is SelectedTripsEvent.AppTripClicked -> {
                loadMapRoute(TreespotTripMapRouteLoader(event.trip.id), MapRouteLoadSource.CLICK)
            }

            event is SelectedTripsEvent.AppTripsSelected -> {
                poiMarkers.deselectGuideItem()
                mapRoute.removeSelectedPoi()
                searchPois.hideCloud()
                model.highlight(event.selectedAppTrips)
            }

            event is SelectedTripsEvent.AppTripsUnselected -> {
                model.removeHighlight()
            }

            event is PoiMarkersEvent.GuideItemClicked -> {
                broadcastGuideItemClicked(event.item, event.marker)
            }

            event is PoiMarkersEvent.GuideItemSelected -> {
                searchPois.hideCloud()
                selectedTrips.removeSelectedAppTrips()
            }

            event is PoiMarkersEvent.PoisLoaded -> {

                // The policy returns null when the camera should stay where it is, so updateCamera
                // runs only for a non-null update built from the POI positions.
                currentAnimatePolicy.newPois(event.pois.map(MappableItem::position))
                    ?.let { update -> model.updateCamera(update, "Pois loaded") }
            }

            event is PoiMarkersEvent.NavigateToPoint -> {
                // Runs in its own coroutine on viewModelScope's default dispatcher, so the IO
                // collector that delivered the event is not held while navigating.
                viewModelScope.launch(block = MainMapAndroidViewModelResolveEventsClosure4(event, this))
            }

            event is PoiMarkersEvent.NavigateToEventPoint -> {
                viewModelScope.launch(block = MainMapAndroidViewModelResolveEventsClosure5(event, this))
            }

            // The segment selection is not handled here; it is forwarded to observers as a feature
            // event.
            event is MainMapEvent.ClickedInSegments -> {
                broadcastClickedInSegments(event.selectedSegments)
            }

            event is SearchPoiMarkersEvent.CloudShowed -> {
                mapRoute.removeSelectedPoi()
                selectedTrips.removeSelectedAppTrips()
                poiMarkers.deselectGuideItem()
            }

            event is MainMapEvent.SegmentsLoaded -> {
                println("Update camera segmenst loaded with $currentAnimatePolicy")
                // As with POIs, a null result from the policy leaves the camera unchanged.
                currentAnimatePolicy.newSegments(event.segments)
                    ?.let { update -> model.updateCamera(update, "Segments loaded") }
            }
        }
    }

    /**
     * The broadcast and request helpers below each launch a coroutine because emitEvent suspends.
     * This lets non-suspending callers use them, and each returns the launched Job.
     */
    private fun broadcastGuideItemClicked(item: MapPoi, marker: Marker): Job =
        viewModelScope.launch {
            mutableViewEvent.emitEvent(MainMapFeatureEvent.GuideItemClicked(item, marker))
        }

    private fun broadcastClickedInSegments(selectedSegments: SelectedSegments): Job =
        viewModelScope.launch {
            mutableViewEvent.emitEvent(MainMapFeatureEvent.ClickedInSegments(selectedSegments))
        }

    fun requestPoiDetail(poi: MapPoi.Id) =
        viewModelScope.launch {
            mutableViewEvent.emitEvent(MainMapFeatureEvent.PoiDetailRequested(poi))
        }

    fun requestAudioGuide(tripId: ItemId) =
        viewModelScope.launch {
            mutableViewEvent.emitEvent(MainMapFeatureEvent.AudioGuideRequested(tripId))
        }

    fun requestTripDetail(trip: AppTrip) =
        viewModelScope.launch {
            mutableViewEvent.emitEvent(MainMapFeatureEvent.RouteDetailRequested(trip))
        }

    /**
     * The flag is written inside the launched coroutine, so it changes only once that coroutine
     * runs, together with the visibility event.
     */
    fun showClickOnMapInfo(isSelecting: Boolean) = viewModelScope.launch {
        isInSelectingMode = isSelecting
        mutableViewEvent.emitEvent(MainMapFeatureEvent.ChangeClickOnMapInfoVisibility(isSelecting))
    }

    fun clearSelectingFromMapState() = viewModelScope.launch {
        mutableViewEvent.emitEvent(MainMapFeatureEvent.ClearSelectingFromMapState)
    }

    /**
     * In normal mode a long press opens a cloud at the position. In selecting mode the position
     * and zoom go to model.clickOnMap instead.
     */
    fun showLongClickCloud(position: LatLng, zoom: Float) {
        if (isInSelectingMode.not()) {
            mapRoute.showLongClickCloud(position)
        } else {
            model.clickOnMap(position, zoom)
        }
    }

    /**
     * Clears the map model. Coroutines in viewModelScope are cancelled by the ViewModel framework
     * itself.
     */
    override fun onCleared() {
        super.onCleared()
        model.clear()
    }

    /**
     * Meant for the first load of the screen, guarded by the "loadPois" key of blockScope. Later
     * changes should go through reloadPois.
     */
    fun loadPois(modifiers: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
        blockScope.executeOnce("loadPois") {
            reloadPois(modifiers, shouldNavigateToPoint)
        }
    }

    fun reloadPois(modifiers: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
        // The list operator always appends. For example, modifiers [A] become [A, WithPosition],
        // and a list that already contains WithPosition gets it a second time.
        currentPlaceModifiers = modifiers + ItemModifier.WithPosition
        poiMarkers.loadPlaces(currentPlaceModifiers, shouldNavigateToPoint)
    }

    /**
     * Records the modifiers before loading, so currentTripModifiers reflects the request even
     * while the load is still running.
     */
    fun reloadSegments(modifiers: List<ItemModifier> = emptyList()) = viewModelScope.launch {
        currentTripModifiers = modifiers
        model.loadTrailNetwork(modifiers)
    }

    /**
     * On close the order is: notify observers, restore the default segment styling, then reload
     * places with the stored modifiers without moving the camera to a point.
     */
    private fun mapRouteClosed(id: MapRoute.Id) =
        viewModelScope.launch {
            mutableViewEvent.emitEvent(MainMapFeatureEvent.MapRouteDetailClosed(id))
            model.reloadSegmentsWithDefaultStylist()
            poiMarkers.loadPlaces(currentPlaceModifiers, false)
        }

    /**
     * Lowers the emphasis on the trail network, shows the route in its widget, then clears the POI
     * markers, so the route's own POIs are not mixed with the general ones.
     */
    internal fun mapRouteLoaded(route: MapRoute) =
        viewModelScope.launch {
            model.reduceFocusOnTrailNetwork()
            mapRoute.mapRouteLoaded(route)
            poiMarkers.clear()
        }

    private val handler = MapRouteActionHandler()

    /**
     * Turns a route action into a handler result and maps each result to a feature event or a
     * repository change. A null result does nothing.
     */
    fun mapRouteActionSelected(action: Action, route: MapRoute) = viewModelScope.launch {
        when (val result = handler.handle(action, route)) {
            is MapRouteActionHandlerResult.ShowNavigationPicker -> {
                mutableViewEvent.emitEvent(MainMapFeatureEvent.ShowNavigationPicker(result.mapRoute))
            }

            is MapRouteActionHandlerResult.SaveGpx -> {
                mutableViewEvent.emitEvent(
                    MainMapFeatureEvent.SaveGpxOnPhone(
                        GpxFile(
                            name = result.gpxName,
                            text = result.gpxString
                        )
                    )
                )
            }

            is MapRouteActionHandlerResult.AddItemToFavourites -> {
                // The favourites repository is updated first. Only then is the route's action
                // swapped to its opposite and pushed to the widget, so the button offers removal
                // next. If the repository call throws, the coroutine ends before the swap and
                // before the snackbar.
                addToFavourites(result.treespotId)
                route.withSwitched(
                    currentAction = MapRouteAction.AddToFavourite,
                    newAction = MapRouteAction.RemoveFromFavourite,
                ).also { mapRoute.mapRouteUpdated(it) }
                mutableViewEvent.emitEvent(MainMapFeatureEvent.ShowAddedToFavouriteSnackbar)
            }

            is MapRouteActionHandlerResult.RemoveItemFromFavourites -> {
                // Mirror of the add branch: remove from the repository, swap RemoveFromFavourite
                // back to AddToFavourite, then show the snackbar.
                removeFromFavourites(result.treespotId)
                route.withSwitched(
                    currentAction = MapRouteAction.RemoveFromFavourite,
                    newAction = MapRouteAction.AddToFavourite,
                ).also { mapRoute.mapRouteUpdated(it) }
                mutableViewEvent.emitEvent(MainMapFeatureEvent.ShowRemovedFromFavouriteSnackbar)
            }

            is MapRouteActionHandlerResult.ShareTreespotItem -> mutableViewEvent.emitEvent(
                MainMapFeatureEvent.ShareItem(
                    id = result.treespotId,
                ),
            )

            is MapRouteActionHandlerResult.SaveOrEditRoute ->
                mutableViewEvent.emitEvent(
                    MainMapFeatureEvent.ShowSaveRouteDialog(result.mapRoute)
                )

            is MapRouteActionHandlerResult.StartGoogleNavigationTo ->
                mutableViewEvent.emitEvent(MainMapFeatureEvent.StartGoogleMaps(result.point))

            null -> Unit
        }
    }

    /**
     * The repository is keyed by the raw value of the ItemId.
     */
    private suspend fun removeFromFavourites(treespotId: ItemId) {
        favouritesRepository.remove(id = treespotId.rawValue)
    }

    private suspend fun addToFavourites(treespotId: ItemId) {
        favouritesRepository.add(id = treespotId.rawValue)
    }

    /**
     * The reload loader and the flag are set only when closing actually returned something. With
     * no open route, a later reload is unaffected. The saved route will then be reloaded through a
     * SaveToCacheMapRouteLoader.
     */
    fun saveToRouteLoadedAndBroadcastEventAboutIt(routeToSave: MapRoute) {
        mapRoute.closeMapRouteAndBroadcastEventAboutIt()?.also {
            loaderToReload = SaveToCacheMapRouteLoader(routeToSave)
            navigatingToBeginning = true
        }
    }

    fun closeMapRouteSaveLoaderAndBroadcastEventAboutIt() {
        // Keeps the loader of the route being closed, so reloadMapRouteIfNeeded can open the same
        // route again. Nothing is stored when close returns null.
        mapRoute.closeMapRouteAndBroadcastEventAboutIt()?.run { loaderToReload = lastLoader }
    }

    /**
     * Same as above, but it uses closeMapRoute, which is suspending and so runs in a coroutine,
     * instead of the broadcasting close.
     */
    fun closeMapRouteSaveLoader() = viewModelScope.launch {
        mapRoute.closeMapRoute()?.run { loaderToReload = lastLoader }
    }

    /**
     * If a loader is stored, it loads that route with source RELOAD, which also clears the stored
     * loader. navigatingToBeginning is reset whether or not a reload happened.
     */
    fun reloadMapRouteIfNeeded() {
        loaderToReload?.let { loader -> loadMapRoute(loader, MapRouteLoadSource.RELOAD) }
        navigatingToBeginning = false
    }

    /**
     * The animate policy is set before any load starts, so POI and segment results triggered by
     * these loads are judged by the new policy. Load policies are started in list order, each by
     * its matching loader.
     */
    fun loadWithPolicy(policy: CumulativeMapPolicy, shouldNavigateToPoint: Boolean) {
        currentAnimatePolicy = policy.animatePolicy
        for (loadPolicy in policy.loadPolicies) {
            when (loadPolicy) {
                is CumulativeMapLoadPolicy.Events -> poiMarkers.loadEvents(
                    loadPolicy.modifiers, shouldNavigateToPoint
                )

                is CumulativeMapLoadPolicy.Places -> reloadPois(loadPolicy.modifiers, shouldNavigateToPoint)

                is CumulativeMapLoadPolicy.Trip -> reloadSegments(loadPolicy.modifiers)

                is CumulativeMapLoadPolicy.AdditionalPois -> poiMarkers.loadAdditionalPois()
            }
        }
    }

    /**
     * A new handler is built for each action, emitting on the shared mutable event flow.
     */
    fun handle(action: MapRouteNavigationAction, mapRoute: MapRoute) =
        viewModelScope.launch {
            MapRouteNavigationActionHandler(mutableViewEvent).handle(action, mapRoute)
        }

    fun newTile(mapTile: MapTileRow) {
        model.setNewTile(mapTile)
    }

    /**
     * Clears the navigation widget first, then restores any route that was closed to start
     * navigation.
     */
    fun navigationClosed() {
        navigation.clear()
        reloadMapRouteIfNeeded()
    }

    /**
     * Unlike loadMapRoute, this does not clear lastLoader or loaderToReload, and its job is not
     * kept in loadingRouteJob, so concurrent loads are not cancelled.
     */
    fun loadMapRouteForNavigation(
        mapRouteLoader: MapRouteLoader,
        loadRequestSource: MapRouteLoadSource
    ) = viewModelScope.launch(
        block = MainMapAndroidViewModelLoadMapRouteForNavigationClosure(
            mapRouteLoader,
            this,
            loadRequestSource
        )
    )

    /**
     * Both loader fields are cleared before the new load starts. Assigning loadingRouteJob cancels
     * any previous load through the property setter.
     */
    fun loadMapRoute(mapRouteLoader: MapRouteLoader, loadRequestSource: MapRouteLoadSource) {
        lastLoader = null
        loaderToReload = null
        loadingRouteJob = viewModelScope.launch(
            block = MainMapAndroidViewModelLoadMapRouteClosure(mapRouteLoader, this, loadRequestSource)
        )
    }

    fun changeAnimationPolicy(newAnimationPolicy: CumulativeMapAnimatePolicy) {
        this.currentAnimatePolicy = newAnimationPolicy
    }

    /**
     * Returns true only for fine location. Any other result of the request, including coarse
     * location, returns false.
     */
    suspend fun requestFineLocation(): Boolean {
        return permissions.requestLocation() == LocationPermission.FINE
    }

    fun resetNavigationCamera() = viewModelScope.launch { navigation.resetNavigationCamera() }

    fun scrollDetailToTop() {
        mapRoute.scrollToTop()
    }

    fun saveNavigationToCache(mapRoute: MapRoute) {
        cachedMapRoute = mapRoute
    }

    /**
     * Returns null when no route has been cached. Otherwise each route POI becomes a
     * NavigationAttraction: a missing photo falls back to the no_photo drawable, and the id is the
     * item's raw value as text or, for UUID ids, the raw string.
     */
    fun loadCachedNavigation(trace: List<LatLng>) = cachedMapRoute?.let { mapRoute ->
        val attractions = mapRoute.pois.map { poi ->
            NavigationAttraction(
                name = Text.Raw(poi.name),
                photo = poi.photo ?: Photo.Resource.from(R.drawable.no_photo),
                marker = poi.markerPhoto,
                position = LatLngAlt.create(poi.position),
                id = when (val poi = poi.identifier) {
                    is MapPoi.Id.AdditionalItem -> poi.itemId.rawValue.toString()
                    is MapPoi.Id.TreespotItem -> poi.itemId.rawValue.toString()
                    is MapPoi.Id.UUID -> poi.rawValue
                },
            )
        }
        // Each LatLng of the trace becomes a LatLngAlt through LatLngAlt.create.
        val points = trace.map { latLng -> LatLngAlt.create(latLng) }
        // The duplicate filter compares latitude and longitude only. For example, a trace [A, B,
        // A] yields the trace [A, B]. Instructions are generated from the unfiltered trace, so
        // they may still refer to the repeated point.
        val route = RouteForNavigation(
            // keeps only the first point for each latitude/longitude pair
            trace = points.fold(mutableListOf<LatLngAlt>() to mutableSetOf<Pair<Double, Double>>(),) { (list, set), pair ->
                list.apply { if (set.add(pair.latitude to pair.longitude)) add(pair) }
                list to set
            }.first,
            attractions = attractions,
            instructions = trace.generateNavigationInstructions(NavigationConfiguration.forFoot)
        )
        // This Navigation, built with the foot configuration and the system clock, is the value
        // returned by the enclosing let.
        Navigation(
            routeForNavigation = route,
            configuration = NavigationConfiguration.forFoot,
            clock = Clock.System
        )
    }
}
