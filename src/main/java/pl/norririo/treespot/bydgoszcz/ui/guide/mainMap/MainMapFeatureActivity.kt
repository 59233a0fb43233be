/*
 * Hosts the main map screen: it picks the theme, starts the router if needed, binds the layout and
 * wires the map, route-search panel, HUD, navigation and navigation-direction view models
 * together. In onCreate it starts lifecycle-bound collectors on each view model's event flow, and
 * the resolveEvent overloads and their helpers turn those events into calls on the other view
 * models and into NavController moves between the welcome, empty, filtering, find-route,
 * navigation-direction and navigation destinations. On first creation only, the launching intent
 * picks the initial content: a route loader, a map policy, a set of route points or a default
 * policy. Entering navigation unlocks orientation and darkens status bar icons, and
 * releaseNavigationScreenSettings undoes both.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.mainMap

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorDialog
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.MainMapPaddingsHolder
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings.PaddingsRepository
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.DesignatedRouteCameraUpdate
import pl.norririo.componentMainMap.features.map.MainMapActions
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.MainMapBottomSheet
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.map.MainMapPort
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.loadSource.MapRouteLoadSource
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionDialog
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.saved.SaveOrEditRouteDialog
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.extensions.shareItem
import pl.norririo.framework.guide.router.RouterInitializationService
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.androidUtilsLibrary.lockOnPortrait
import pl.norririo.library.androidUtilsLibrary.releaseOrientationLock
import pl.norririo.library.androidUtilsLibrary.setDarkStatusBarIcons
import pl.norririo.library.androidUtilsLibrary.setLightStatusBarIcons
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.extensions.dontKeepScreenOn
import pl.norririo.library.navigationViewLibrary.extensions.keepScreenOn
import pl.norririo.library.navigationViewLibrary.navigationDirection.NavigationDirectionViewModel
import pl.norririo.library.navigationViewLibrary.navigationDirection.putNavigationDirectionTrace
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.ActivityMainMapBinding
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.componentFavourites.ui.FavouritesSnackbar
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

/**
 * Acts as the holder of the map paddings and implements the map's action and port interfaces, so
 * map components can reach openFiltering, toggleFindingRoute and releaseNavigationScreenSettings
 * through it.
 */
class MainMapFeatureActivity :
    AppCompatActivity(R.layout.activity_main_map),
    MainMapPaddingsHolder,
    MainMapActions,
    MainMapPort {

    /**
     * Koin-injected factory; it is only read when the lazy navigation property below is first
     * accessed.
     */
    private val navFactory : AppNavigationFactory by inject()

    /**
     * Built lazily on first use with this activity as its context, and reused afterwards for every
     * detail, audio guide, favourites and route-search call.
     */
    private val navigation : AppNavigation by lazy {
        navFactory.fromContext(this)
    }

    private val analytics: Analytics by inject()

    /**
     * Created on first access and tied to lifecycleScope, so its work ends with the activity; each
     * key is one of the companion constants and maps to the integer passed to PaddingsRepository.
     */
    override val paddings: PaddingsRepository by lazy {
        PaddingsRepository(
            this.lifecycleScope, mapOf(
                PADDING_INSETS to 0,
                PADDING_FILTER to 1,
                PADDING_WELCOME to 1,
                PADDING_FIND_ROUTE_PANEL to 1,
                PADDING_MAP_ROUTE to 1,
                PADDING_RETURN_TO_MAP to 1,
                PADDING_NAVIGATION to 1,
                PADDING_MAP_HUD_BUTTONS to 2
            )
        )
    }

    /**
     * These view models are obtained through Koin's viewModel delegate, so they are scoped to this
     * activity and outlive configuration changes.
     */
    internal val mapViewModel by viewModel<MainMapAndroidViewModel>()
    private val topPanelViewModel by viewModel<AppFindRouteTopPanelViewModel>()
    private val hudViewModel by viewModel<MainMapHudViewModel>()

    private val navigationViewModel by viewModel<AndroidNavigationViewModel>()
    private val navigationDirectionViewModel by viewModel<NavigationDirectionViewModel>()

    /**
     * Binds the first child of the content frame, which is the layout given to the
     * AppCompatActivity constructor; that layout is set during super.onCreate, so this must not be
     * read before then.
     */
    private val binding by lazy { ActivityMainMapBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    /**
     * Created in onCreate and null until then, which is why every use goes through a safe call.
     */
    private var bottomSheet: MainMapBottomSheet? = null

    /**
     * Looked up again on every access, so it works only once the layout holding nav_host_container
     * is set; findNavController throws if no controller is found there.
     */
    private val controller: NavController
        get() = findNavController(R.id.nav_host_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate inflates the layout, or the views would be
        // built with the previous theme.
        if (ApplicationPreferences().highContrastEnabled) {
            setTheme(pl.norririo.treespot.commonModel.R.style.HighContrastTheme)
        } else {
            setTheme(pl.norririo.treespot.commonModel.R.style.ApplicationTheme)
        }
        super.onCreate(savedInstanceState)
        // Runs before any map content is loaded, starting the default router only when the shared
        // controlled router is not alive.
        setupRouter()
        // Registers with savedStateRegistry during onCreate, where registering saved state
        // providers is allowed.
        bottomSheet = MainMapBottomSheet(binding.bottomSheet).also { it.setup(savedStateRegistry) }
        // Each insets change is handed to a coroutine started once the lifecycle is at least
        // CREATED; the insets are returned unchanged, so they are not consumed here.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            lifecycleScope.launchWhenCreated(MainMapFeatureActivityOnCreateClosure1x1(this, insets))
            insets
        }

        // Each collector below runs only while the lifecycle is at least STARTED;
        // flowWithLifecycle cancels the collection when the activity stops and restarts it when it
        // starts again.
        lifecycleScope.launch {
            mapViewModel
                .viewEvent
                .flowWithLifecycle(lifecycle)
                .collect(MainMapFeatureActivityOnCreateClosure2x1(this@MainMapFeatureActivity))
        }
        lifecycleScope.launch {
            topPanelViewModel
                .viewEvent
                .flowWithLifecycle(lifecycle)
                .collect(MainMapFeatureActivityOnCreateClosure3x1(this@MainMapFeatureActivity))
        }
        lifecycleScope.launch {
            topPanelViewModel
                .appRouteEventsFlow
                .flowWithLifecycle(lifecycle)
                .collect(MainMapFeatureActivityOnCreateClosure4x1(this@MainMapFeatureActivity))
        }
        // Navigation state drives renderNavigationState, keeping the screen on only while
        // navigating.
        lifecycleScope.launch {
            navigationViewModel
                .isNavigatingFlow
                .flowWithLifecycle(lifecycle)
                .collect(MainMapFeatureActivityOnCreateClosure5x1(this@MainMapFeatureActivity))
        }
        lifecycleScope.launch {
            navigationDirectionViewModel
                .startNavigationViewEvent
                .flowWithLifecycle(lifecycle)
                .collect(MainMapFeatureActivityOnCreateClosure6x1(this@MainMapFeatureActivity))
        }

        // Only on first creation, so after recreation the intent is not applied again and the
        // restored state is kept.
        if (savedInstanceState == null) {
            checkEntryPoint()
        }
    }

    private fun setupRouter() {
        if (TreespotApplication.controlledRouter.isAlive().not()) {
            RouterInitializationService.defaultStart()
        }
    }

    /**
     * Reads the launching intent once and loads the first content; a missing extra makes
     * shouldNavigateToPoint false.
     */
    private fun checkEntryPoint() {
        val shouldNavigateToPoint = intent.extras?.shouldNavigateToPoint() ?: false
        val handler = MainMapFeatureEntryHandler()
        when (val point = handler.check(intent)) {

            is MainMapFeatureEntryPoint.WithMapRouteLoader -> {
                // The optional animation policy is changed before the reload and the load, so the
                // deep-linked route is loaded with it.
                point.animationPolicy?.let(mapViewModel::changeAnimationPolicy)
                mapViewModel.reloadSegments()
                mapViewModel.loadMapRoute(point.loader, MapRouteLoadSource.DEEP_LINK)
            }

            is MainMapFeatureEntryPoint.WithPolicy ->
                mapViewModel.loadWithPolicy(point.policy, shouldNavigateToPoint)

            is MainMapFeatureEntryPoint.WithNavigationPoints -> {
                val points = point.specification.points
                val start = points.firstOrNull()
                val end = points.lastOrNull()
                // With no points there is nothing to show, and the finding-route panel is not
                // opened.
                if (start == null || end == null) return
                val startSearchResult = LatLngAlt.create(start.position.latitude, start.position.longitude)
                    .let { SearchNavigationResult.CustomSearchResult(it, start.predefinedName) }
                val endSearchResult = LatLngAlt.create(end.position.latitude, end.position.longitude)
                    .let { SearchNavigationResult.CustomSearchResult(it, end.predefinedName) }
                // Intermediate points only: for points A, B, C, subList(1, 2) gives [B]; with just
                // two points the range is empty and no stop points are set.
                val stopPointsSearchResult = points.subList(1, points.lastIndex).map { stopPoint ->
                    LatLngAlt.create(stopPoint.position.latitude, stopPoint.position.longitude)
                        .let { SearchNavigationResult.CustomSearchResult(it, stopPoint.predefinedName) }
                }
                openFindingRoute(
                    FindRoutePanelDataDescription(startSearchResult, stopPointsSearchResult, endSearchResult)
                )
            }

            // No entry point recognised in the intent, so the default cumulative policy is used.
            null -> {
                val policy = createPolicy()
                mapViewModel.loadWithPolicy(policy, shouldNavigateToPoint)
            }
        }
    }

    private fun createPolicy(): CumulativeMapPolicy {
        // A fixed custom animation target, built from the literal coordinates and the value 8.0
        // that CumulativeMapAnimatePolicy.Custom takes.
        val animatePolicy = CumulativeMapAnimatePolicy.Custom(LatLng.create(53.66517192429912, 14.238769077380425), 8.0)
        // Places, trips and the extra POIs are all loaded on the default map.
        val loadPolicies = listOf(
            CumulativeMapLoadPolicy.Places(),
            CumulativeMapLoadPolicy.Trip(),
            CumulativeMapLoadPolicy.AdditionalPois
        )
        val firstPolicy =
            pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy(animatePolicy, loadPolicies)
        return firstPolicy
    }

    /**
     * Handles the route-search panel's view events; any event type not listed here is ignored.
     */
    internal fun resolveEvent(event: FindRouteTopPanelViewEvent) {
        when (event) {

            is FindRouteTopPanelViewEvent.SpecificationSketchChanged ->
                mapViewModel.model.newFindingRouteMarkers(event.sketch)

            // A route is loaded only when the panel can give a loader for its last specification;
            // the panel is reset and the search markers cleared either way.
            FindRouteTopPanelViewEvent.Ready -> {
                topPanelViewModel.mapRouteLoaderForLastSpecification()?.let { loader ->
                    mapViewModel.loadMapRoute(loader, MapRouteLoadSource.ROUTE_SEARCH)
                }
                topPanelViewModel.reset()
                mapViewModel.model.clearFindingRouteElements()
            }

            FindRouteTopPanelViewEvent.CancelFindingRoute -> {
                // The panel state is set to null before the search is cancelled.
                topPanelViewModel.findingRoutePanelStateChanged(null)
                topPanelViewModel.cancelFindingRoute()
            }

            is FindRouteTopPanelViewEvent.StartFindingRoute ->
                topPanelViewModel.findRouteFor(event.specification)

            is FindRouteTopPanelViewEvent.CannotAddNewlabel ->
                this.toast(pl.norririo.library.translationsLibrary.R.string.error_occurred)

            is FindRouteTopPanelViewEvent.ChangeNavigationType -> {
                // Both the panel and the map model get the new navigation type, so the panel and
                // the drawn route agree.
                topPanelViewModel.navigationTypeChanged(event.navigationType)
                mapViewModel.model.changeNavigationType(event.navigationType)
            }

            else -> Unit
        }
    }

    /**
     * Keeps the window awake while navigation runs and lets it sleep again once it stops.
     */
    internal fun renderNavigationState(isNavigating: Boolean) =
        if (isNavigating) window.keepScreenOn() else window.dontKeepScreenOn()

    /**
     * Handles the map view model's events; suspend because guide-item clicks call a suspending
     * panel method.
     */
    internal suspend fun resolveEvent(event: MainMapFeatureEvent) {
        when (event) {

            is MainMapFeatureEvent.ShowMapRouteDetail -> {
                // Any running navigation is cleared and the host moves to the empty destination,
                // so the route detail shows over a bare map without the HUD.
                mapViewModel.navigation.clear()
                navigationViewModel.clearNavigation()
                controller.navigate(pl.norririo.componentMainMap.R.id.globalToEmpty)
                hudViewModel.hideHud()
                if (event.showPanel)
                    bottomSheet?.show()

                // Route-search markers are kept only for routes that came from a deep link.
                if (event.loadSource != MapRouteLoadSource.DEEP_LINK) {
                    mapViewModel.model.clearFindingRouteElements()
                }

                topPanelViewModel.reset()
            }

            is MainMapFeatureEvent.MapRouteDetailClosed -> {
                mapViewModel.model.restoreCameraAttributes()
                hudViewModel.showHud()
                // Only when the empty destination from ShowMapRouteDetail is still current is the
                // back stack popped to the welcome screen, which stays on the stack because
                // inclusive is false.
                if (controller.currentDestination?.id == pl.norririo.componentMainMap.R.id.emptyFragment) {
                    controller.popBackStack(pl.norririo.componentMainMap.R.id.mainMapWelcomeFragment, false)
                }
                bottomSheet?.hide()
            }

            is MainMapFeatureEvent.SaveGpxOnPhone -> saveGpxInDownloads(event)

            is MainMapFeatureEvent.ShowErrorDialog -> ErrorDialog().show(this, event.errorData)

            is MainMapFeatureEvent.ClickedInSegments -> handleSegmentsClick(event)

            is MainMapFeatureEvent.GuideItemClicked -> handleGuideItemClick(event)

            is MainMapFeatureEvent.ShowNavigationPicker -> showNavigationPickerFor(event.mapRoute)

            is MainMapFeatureEvent.StartGoogleMaps ->
                startGoogleMapNavigation(event.destination)

            is MainMapFeatureEvent.ShowSaveRouteDialog -> showSaveRouteDialog(event.mapRoute)

            is MainMapFeatureEvent.PoiDetailRequested -> poiDetailRequested(event.poiId)
            is MainMapFeatureEvent.AudioGuideRequested -> audioGuideRequested(event.tripId.rawValue)
            is MainMapFeatureEvent.RouteDetailRequested -> routeDetailRequested(event.trip)
            is MainMapFeatureEvent.StartFindingRoute -> openFindingRoute(event.panelDescription, null)
            is MainMapFeatureEvent.StartFindingRouteAndSaveToCache -> openFindingRoute(event.panelDescription, event.mapRoute)

            is MainMapFeatureEvent.ShareItem -> shareItem(event.id.rawValue)

            is MainMapFeatureEvent.StartNavigationDialog -> {
                // The route is cached before the direction picker opens, so it is saved before the
                // user picks a direction.
                mapViewModel.saveNavigationToCache(event.mapRoute)
                startNavigationDirectionDialog(event.trace)
            }

            is MainMapFeatureEvent.StartNavigation -> {
                // Logged as a trip-detail navigate action before navigation starts.
                analytics.trip.detail.navigate()
                startNavigation(event.navigation, event.trace, event.canBeReversed)
            }

            is MainMapFeatureEvent.ChangeClickOnMapInfoVisibility -> hudViewModel.changeClickOnMapInfoVisibility(event.isSelecting)
            MainMapFeatureEvent.ClearSelectingFromMapState -> topPanelViewModel.clearLabelSelectingFromMap()
            // The snackbar's action opens favourites filtered to trips.
            MainMapFeatureEvent.ShowAddedToFavouriteSnackbar -> FavouritesSnackbar(this, binding.root).showAdded {
                navigation.openFavourites(CategoryType.TRIP)
            }
            MainMapFeatureEvent.ShowRemovedFromFavouriteSnackbar -> {
                analytics.trip.detail.addToFavourites()
                FavouritesSnackbar(this, binding.root).showRemoved()
            }
        }
    }

    /**
     * Opens the direction-choosing destination with the trace in its arguments and hides the
     * bottom sheet; onBackPressed brings the sheet back when leaving that destination.
     */
    private fun startNavigationDirectionDialog(trace: List<LatLngAlt>) {
        controller.navigate(
            pl.norririo.componentMainMap.R.id.action_global_NavigationDirectionFragment,
            Bundle().putNavigationDirectionTrace(trace, true)
        )
        bottomSheet?.hide()
    }

    internal fun startNavigation(navigation: Navigation, trace: List<LatLng>, canBeReversed: Boolean) {
        bottomSheet?.hide()
        runNavigation(navigation, trace, canBeReversed)
    }

    /**
     * Steps run in order: screen settings, sheet hidden, navigation started with the current app
     * locale, host moved to the navigation destination, then camera reset, route save loader
     * closed and the trace passed to the map.
     */
    private fun runNavigation(navigation: Navigation, trace: List<LatLng>, canBeReversed: Boolean) {
        initNavigationScreenSettings()
        bottomSheet?.hide()
        navigationViewModel.run {
            start(
                routeForNavigation = navigation.routeForNavigation,
                canRouteBeReversed = canBeReversed,
                navigationConfiguration = navigation.configuration,
                locale = LanguageManager.currentLocale
            )
        }
        controller.navigate(pl.norririo.componentMainMap.R.id.globalToNavigation)
        mapViewModel.resetNavigationCamera()
        mapViewModel.closeMapRouteSaveLoader()
        mapViewModel.navigation.newTraceLoaded(trace)
    }

    /**
     * Reversed by releaseNavigationScreenSettings, which locks portrait again and sets light
     * status bar icons.
     */
    private fun initNavigationScreenSettings() {
        releaseOrientationLock()
        setDarkStatusBarIcons()
    }

    private fun showSaveRouteDialog(mapRoute: MapRoute) {
        // The route is saved only through the dialog's callback, with the value the dialog
        // returns.
        SaveOrEditRouteDialog().show(this, mapRoute) {
            mapViewModel.mapRoute.saveMapRoute(it)
        }
    }

    private fun showNavigationPickerFor(mapRoute: MapRoute) {
        // The chosen action goes back to the map view model together with the same route.
        MapRouteNavigationActionDialog(mapRoute).show(this) { action ->
            mapViewModel.handle(action, mapRoute)
        }
    }

    internal suspend fun handleGuideItemClick(event: MainMapFeatureEvent.GuideItemClicked) {
        // When the route-search panel takes the click as a point picked on the map, the marker is
        // not selected; otherwise the guide item is selected as usual.
        if (topPanelViewModel.selectPointFromMapIfNeeded(event.item.position, event.item.name, event.item.categoryPhoto).not()) {
            mapViewModel.poiMarkers.guideItemSelected(event.item, event.marker)
        }
    }

    private fun handleSegmentsClick(event: MainMapFeatureEvent.ClickedInSegments) {
        // Same rule as guide items: a click used to pick a route point does not select trips.
        if (topPanelViewModel.selectPointFromMapIfNeeded(event.selectedSegments.position).not()) {
            mapViewModel.selectedTrips.clickedInSegments(
                event.selectedSegments,
                mapViewModel.currentTripModifiers
            )
        }
    }

    /**
     * Handles route results and closing from the route-search panel.
     */
    internal fun resolveEvent(event: AppFindRouteTopPanelEvent) {
        when (event) {

            is AppFindRouteTopPanelEvent.DesignatedNewRoute -> {
                mapViewModel.model.drawDesignatedRoute(event.trace, event.alternativeTraces)
                // The camera sequence is built from the main trace only, not the alternatives,
                // using this activity as context.
                val cameraUpdateSequence = DesignatedRouteCameraUpdate(
                    event.trace.trace,
                    event.specification
                )
                    .create(this)
                mapViewModel.model.updateCamera(cameraUpdateSequence, "To designated route")
            }

            is AppFindRouteTopPanelEvent.ClosedByOnBackClick -> {
                // Closing the panel with back may reload the earlier map route and clears the
                // map-selection hint and search markers.
                mapViewModel.reloadMapRouteIfNeeded()
                hudViewModel.closeSelectingInfo()
                mapViewModel.model.clearFindingRouteElements()
            }

            AppFindRouteTopPanelEvent.NavigateOnRoute -> {
                bottomSheet?.hide()
                topPanelViewModel.reset()
                mapViewModel.model.clearFindingRouteElements()
                // The panel is reset before this call, so the loader for the last specification
                // must still be available afterwards for navigation to start.
                topPanelViewModel.mapRouteLoaderForLastSpecification()?.let { loader ->
                    mapViewModel.loadMapRouteForNavigation(loader, MapRouteLoadSource.ROUTE_SEARCH)
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private fun saveGpxInDownloads(event: MainMapFeatureEvent.SaveGpxOnPhone) {
        // Saving runs in a coroutine started once the lifecycle reaches CREATED, so this returns
        // at once.
        lifecycleScope.launchWhenCreated(MainMapFeatureActivitySaveGpxInDownloadsClosure(event, this))
    }

    override fun openFiltering() {
        controller.navigate(pl.norririo.componentMainMap.R.id.globalToFiltering)
    }

    fun audioGuideRequested(tripId: Int) {
        navigation.openAudioGuide(tripId)
    }

    /**
     * Works as a switch: when the find-route destination is current it is popped, otherwise the
     * route search opens with no preset points.
     */
    override fun toggleFindingRoute() {
        if (controller.currentDestination?.id == pl.norririo.componentMainMap.R.id.mainMapFindRouteFragment) {
            controller.popBackStack()
        } else {
            openFindingRoute()
        }
    }

    /**
     * Opens the route search, or updates it if it is already open; description presets the panel's
     * points and routeToSave keeps a route around while searching.
     */
    private fun openFindingRoute(
        description: FindRoutePanelDataDescription? = null,
        routeToSave: MapRoute? = null
    ) {
        mapViewModel.model.clearFindingRouteElements()
        // Already on the find-route destination: only the new points are applied, with no
        // navigation and no change to the loaded route.
        if (controller.currentDestination?.id == pl.norririo.componentMainMap.R.id.mainMapFindRouteFragment) {
            description?.let(topPanelViewModel::applyDescription)
            return
        }
        // A given route is stored as the loaded one; without one the route save loader is closed,
        // and both paths broadcast the change.
        routeToSave?.let(mapViewModel::saveToRouteLoadedAndBroadcastEventAboutIt)
            ?: mapViewModel.closeMapRouteSaveLoaderAndBroadcastEventAboutIt()
        // Popping to the welcome screen first keeps it as the only entry under the find-route
        // destination, however deep the stack was.
        controller.popBackStack(pl.norririo.componentMainMap.R.id.mainMapWelcomeFragment, false)
        controller.navigate(pl.norririo.componentMainMap.R.id.globalToFindingRoute)
        // Applied after navigation, so the panel gets its points once the find-route destination
        // is shown.
        description?.let(topPanelViewModel::applyDescription)
    }

    /**
     * Routes a map POI to the screen that matches its kind; items of other types and other id
     * kinds are ignored.
     */
    fun poiDetailRequested(identifier: MapPoi.Id) {
        when (identifier) {
            is MapPoi.Id.TreespotItem -> {
                val type = identifier.type
                when (type) {
                    ItemType.PLACE ->
                        navigation.openPlaceDetail(identifier.itemId as Id)

                    ItemType.EVENT ->
                        navigation.openEventDetail(identifier.itemId as Id)

                    else -> Unit
                }
            }
            is MapPoi.Id.AdditionalItem ->
                navigation.openQuestDetail(identifier.itemId as pl.norririo.framework.core.id.Id)
            else -> Unit
        }
    }

    fun routeDetailRequested(trip: AppTrip) {
        // Loads the trip's map route and marks it as coming from a click.
        mapViewModel.loadMapRoute(TreespotTripMapRouteLoader(trip.id), MapRouteLoadSource.CLICK)
    }

    /**
     * Builds a route through the given places and opens the route search for it.
     */
    private fun startFindingRoute(places: List<AppPlace>) {
        // Only a successful cached location counts; a failure or no cached state leaves this null.
        val currentLocation = getLastCachedLocation()
            .let { it as? LocationState.Success }
            ?.location?.toLatLngAlt()
        // With a location the places are sorted by a comparator built from it and a my-location
        // point is placed first, so two places give three points; without one the places keep
        // their given order.
        val routingPoints = if (currentLocation != null) {
            places
                .sortedWith(MainMapFeatureActivityStartFindingRouteInlinedSortedByClosure(currentLocation))
                .map { place -> RoutingPoint(place.position, RoutingPointOrigin.POI, place.name) }
                .let { rawPlaces ->
                    listOf(
                        RoutingPoint(
                            currentLocation,
                            RoutingPointOrigin.POI,
                            getString(pl.norririo.library.translationsLibrary.R.string.my_location)
                        )
                    ) + rawPlaces
                }
        } else {
            places.map { place -> RoutingPoint(place.position, RoutingPointOrigin.POI, place.name) }
        }
        navigation.findRouteFor(FindRouteSpecification(routingPoints))
    }

    /**
     * Back closes navigation through its confirm dialog instead of leaving, and leaving the
     * direction picker shows the route detail sheet again, scrolled to the top.
     */
    override fun onBackPressed() {
        when {
            navigationViewModel.isNavigating -> navigationViewModel.showCloseDialog()
            controller.currentDestination?.id == pl.norririo.componentMainMap.R.id.chooseNavigationDirectionFragment -> {
                controller.popBackStack()
                bottomSheet?.show()
                mapViewModel.scrollDetailToTop()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Undoes initNavigationScreenSettings once navigation screens are left.
     */
    override fun releaseNavigationScreenSettings() {
        lockOnPortrait()
        setLightStatusBarIcons()
    }

    /**
     * Keys for the paddings map given to PaddingsRepository.
     */
    companion object {

        private const val PADDING_INSETS = "insets"
        private const val PADDING_FILTER = "filter"
        private const val PADDING_WELCOME = "welcome"
        private const val PADDING_FIND_ROUTE_PANEL = "findRoutePanel"
        private const val PADDING_MAP_ROUTE = "mapRoute"
        private const val PADDING_RETURN_TO_MAP = "returnToMap"
        private const val PADDING_NAVIGATION = "navigation"
        private const val PADDING_MAP_HUD_BUTTONS = "mapHudButtons"
    }

}
