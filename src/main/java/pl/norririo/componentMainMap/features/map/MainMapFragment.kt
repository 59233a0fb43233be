/*
 * Runs the main map screen: it builds map widgets bound to the view lifecycle and wires them to
 * activity-shared view models. After the view state is restored it sets map padding, click
 * handlers, state and event collection, widget rendering, map controls and window insets. State
 * and events from viewModel.model go to collectors that get this fragment and call back into
 * members such as renderHighlightedLines. When navigation is closed while the fragment is not
 * resumed, the cleanup waits in invokeBack until onResume runs navigationFinished.
 */
package pl.norririo.componentMainMap.features.map

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.scalebar.scalebar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentMainMap.databinding.FragmentMainMapBinding
import pl.norririo.componentMainMap.engineWrapper.MapboxEngineMapFragment
import pl.norririo.componentMainMap.features.map.designatedRoute.DesignatedRouteDrawer
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidget
import pl.norririo.componentMainMap.features.map.navigation.MainMapNavigationWidget
import pl.norririo.componentMainMap.features.map.pois.guidePois.PoiMarkersWidget
import pl.norririo.componentMainMap.features.map.pois.searchPois.SearchPoiMarkersWidget
import pl.norririo.componentMainMap.features.map.selectedTrips.SelectedTripsWidget
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelMapPort
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.DefaultFindRouteMarkers
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewModel
import pl.norririo.library.navigationViewLibrary.dialog.ExitNavigationDialog
import pl.norririo.library.navigationViewLibrary.map.MapDrawer
import pl.norririo.library.navigationViewLibrary.service.NavigationService
import pl.norririo.library.trailNetwork.model.renderLine.RenderLine
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.mapEngine.mapView.MapView
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapboxEngine.converter.toLatLng
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.configuration.AppConstants

/**
 * Serves as the map side of the find-route panel by exposing a FindRouteMapCamera, while the
 * engine base class provides mapView and the engine callbacks used below.
 */
class MainMapFragment :
    MapboxEngineMapFragment(),
    FindRoutePanelMapPort {

    override val concreteMapView: MapboxView
        get() = binding.mapView

    /**
     * Inflated on first access, and onCreateView returns its root, so concreteMapView and every
     * widget read this same binding.
     */
    internal val binding by lazyFragment { FragmentMainMapBinding.inflate(layoutInflater) }

    /**
     * sharedViewModel comes from Koin and resolves the view model in the host activity's scope, so
     * other fragments of that activity see the same instance.
     */
    internal val viewModel by sharedViewModel<MainMapAndroidViewModel>()

    internal val userLocationViewModel by sharedViewModel<UserLocationViewModel>()

    private val navigationViewModel by sharedViewModel<AndroidNavigationViewModel>()

    override val defaultStyleUrl: String = AppConstants.vectorMapTileUrl

    /**
     * Each widget that takes a handler casts viewModel.cloudActionHandler to
     * MapRoutePoiCloudActionHandler, which throws ClassCastException on first access if the
     * handler is of another type.
     */
    private val poiMarkers by lazyFragment {
        PoiMarkersWidget(
            mapView = mapView,
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            mapViewModel = viewModel.model,
            model = viewModel.poiMarkers,
            handler = viewModel.cloudActionHandler as MapRoutePoiCloudActionHandler
        )
    }

    private val mapRoute by lazyFragment {
        MapRouteWidget(
            context = requireContext(),
            mapView = mapView,
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.mapRoute,
            styledSegmentDrawer = mapRouteSegmentDrawer,
            handler = viewModel.cloudActionHandler as MapRoutePoiCloudActionHandler
        )
    }

    private val selectedTrips by lazyFragment {
        SelectedTripsWidget(
            mapView = concreteMapView,
            mapViewModel = viewModel.model,
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.selectedTrips
        )
    }

    internal val findRouteMarkers by lazyFragment { DefaultFindRouteMarkers(requireContext(), mapView) }

    private val searchPoiMarkers by lazyFragment {
        SearchPoiMarkersWidget(
            mapView = mapView,
            context = requireContext(),
            model = viewModel.searchPois,
            mapViewModel = viewModel.model,
            handler = viewModel.cloudActionHandler as MapRoutePoiCloudActionHandler
        )
    }

    /**
     * Assigned in onViewStateRestored before setupWidgets passes it to navigation, and
     * navigationFinished reads it, so neither may run before that assignment.
     */
    private lateinit var navigationMapDrawer: MapDrawer
    private val navigationWidget by lazyFragment {
        MainMapNavigationWidget(
            binding = binding,
            mapView = mapView,
            mapboxView = concreteMapView,
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.navigation,
            userLocationViewModel = userLocationViewModel,
            permissions = viewModel.permissions,
            navigationViewModel = navigationViewModel,
        )
    }

    internal val designatedRouteDrawer by lazyFragment {
        DesignatedRouteDrawer(mapView)
    }

    /**
     * Set when navigation is closed while the fragment is not resumed, and consumed by onResume.
     */
    private var invokeBack: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Reserves 80dp at the top and the bottom of the map for overlaid panels, with no side
        // padding.
        concreteMapView.setGlobalPadding(paddingLeft = 0, paddingTop = dip(80), paddingRight = 0, paddingBottom = dip(80))
        // Created again on each view restore, so the drawer always refers to the current mapView
        // and context.
        navigationMapDrawer = MapDrawer(requireContext(), mapView)
        setupMapClicks()
        observeModel()
        setupWidgets(navigationMapDrawer)
        // The idle listener is registered only once the engine is ready, because postOnMap passes
        // the engine in as map.
        binding.mapView.postOnMap { map ->
            map.addOnMapIdleListener(
                MainMapFragmentOnViewStateRestoredClosure1x1(fragment = this@MainMapFragment, engine = map)
            )
        }
        // With rotation gestures off, the map is never rotated by touch.
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.compass.updateSettings(MainMapFragmentOnViewStateRestoredClosure2)
        binding.mapView.scalebar.updateSettings(MainMapFragmentOnViewStateRestoredClosure3)
        // The preference is read once per view restore, so a change shows only when the view is
        // next restored.
        if (ApplicationPreferences().mapZoomButtonsVisibility) {
            binding.zoomInButton.showView()
            binding.zoomOutButton.showView()
        } else {
            binding.zoomInButton.hideView()
            binding.zoomOutButton.hideView()
        }
        binding.zoomInButton.onClick {
            binding.mapView.postOnMap(
                mapRunnable = MainMapFragmentOnViewStateRestoredClosure4x1
            )
        }
        binding.zoomOutButton.onClick {
            binding.mapView.postOnMap(
                mapRunnable = MainMapFragmentOnViewStateRestoredClosure5x1
            )
        }
        setupInsets()
    }

    private fun setupInsets() {
        // Runs on every insets dispatch. For example, a 24px status bar in portrait gives a top
        // margin of 24 plus dip(220).
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.navigationStateItemMapCenter.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop + returnTopMarginForButtons()
            }
            insets
        }
    }

    /**
     * Portrait gives 220dp to leave room above the centre item, and any other orientation value
     * gives 12dp.
     */
    private fun returnTopMarginForButtons(): Int = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        dip(220)
    } else {
        dip(12)
    }

    private fun setupWidgets(
        mapDrawer: MapDrawer
    ) {
        // Each widget starts rendering in viewLifecycleOwner's scope, so its work is cancelled
        // when the view is destroyed and started again on the next view.
        setupPoiMarkers()
        setupSelectedTrips()
        setupMapRoute()
        setupSearchPoi()
        setupNavigation(mapDrawer)
    }

    private fun setupNavigation(
        mapDrawer: MapDrawer
    ) {
        // Rendering starts before start() registers the callbacks.
        navigationWidget.startRendering(viewLifecycleOwner.lifecycleScope)
        // If navigation is already running when the view comes back, for example after recreation,
        // a task is queued on the map and launched once the fragment lifecycle reaches at least
        // CREATED.
        if (navigationViewModel.isNavigating) {
            mapView.postOnMap {
                lifecycleScope.launchWhenCreated(MainMapFragmentSetupNavigationClosure1x1(this@MainMapFragment))
            }
        }
        navigationWidget.start(
            mapDrawer = mapDrawer,
            showExitDialog = {
                ExitNavigationDialog()
                    .show(childFragmentManager, "EXIT_NAVIGATION_DIALOG")
            },
            openPlaceDetail = {
                viewModel.requestPoiDetail(it)
            },
            closeNavigation = {
                if (isResumed) {
                    NavigationService.stopService(requireContext())
                    navigationFinished()
                } else {
                    invokeBack = true
                }
            }
        )
    }

    private fun setupSearchPoi() {
        searchPoiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupMapRoute() {
        mapRoute.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupSelectedTrips() {
        selectedTrips.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupPoiMarkers() {
        poiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupMapClicks() {
        mapView.postOnMap { map ->
            map.addOnMapClickListener(
                onMapClickListener = MainMapFragmentSetupMapClicksClosure1x1(fragment = this@MainMapFragment, engine = map)
            )
        }
        // The long-click listener returns true, which consumes the event. The camera zoom is
        // converted from Double to Float before it is passed to showLongClickCloud.
        binding.mapView.postOnMapbox { map ->
            map.addOnMapLongClickListener { point ->
                viewModel.showLongClickCloud(
                    position = point.toLatLng(),
                    zoom = map.cameraState.zoom.toFloat()
                )
                true
            }
        }
    }

    private fun observeModel() {
        observeState()
        observeEvents()
    }

    private fun observeEvents() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // resubscribes when it returns there, so events raised while stopped depend on how
        // eventFlow buffers them.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.model.eventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(
                MainMapEventCollector(fragment = this@MainMapFragment)
            )
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.model.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(
                MainMapStateCollector(fragment = this@MainMapFragment)
            )
        }
    }

    /**
     * Holds the last list drawn, so unchanged state emissions skip redrawing.
     */
    private var lastLines: List<RenderLine> = emptyList()

    internal fun renderHighlightedLines(style: Style, highlightedRenderLines: List<RenderLine>) {
        // List equality compares elements. An equal list returns early, and because lastLines
        // starts empty, an empty first call also draws nothing.
        if (lastLines == highlightedRenderLines) return
        // The previous highlight is removed from the style before the new segments are rendered,
        // so the old and new sets are not both drawn.
        selectedTripsRenderer.removeFromMap(style)
        selectedTripsRenderer.render(
            style = style,
            renderSegments = highlightedRenderLines
        )
        lastLines = highlightedRenderLines
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before cleanup, so a second resume does not finish navigation again.
        if (invokeBack) {
            invokeBack = false
            navigationFinished()
        }
    }

    /**
     * Runs on every child attach, including a dialog restored after recreation, so its confirm
     * action is always linked to closing the navigation service.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is ExitNavigationDialog) {
            childFragment.setOnConfirmClick {
                navigationViewModel.closeService()
            }
        }
    }

    /**
     * Runs the posted map task, sets the location button to IDLE, notifies the view model and
     * clears the navigation drawings, and it needs navigationMapDrawer to be initialized.
     */
    private fun navigationFinished() {
        mapView.postOnMap(
            mapRunnable = MainMapFragmentNavigationFinishedClosure
        )
        userLocationViewModel.setButtonState(UserLocationButtonState.IDLE)
        viewModel.navigationClosed()
        navigationMapDrawer.resetMap()
    }

    /**
     * Built lazily on first use around the same mapView that the widgets draw on.
     */
    override val findRouteMapCamera: FindRouteMapCamera by lazyFragment {
        FindRouteMapCamera(
            mapView = mapView
        )
    }
}
