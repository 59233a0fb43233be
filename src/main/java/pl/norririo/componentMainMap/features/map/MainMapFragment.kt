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
import com.mapbox.maps.plugin.scalebar.scaleBar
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

class MainMapFragment :
    MapboxEngineMapFragment(),
    FindRoutePanelMapPort {

    override val concreteMapView: MapboxView
        get() = binding.mapView

    internal val binding by lazyFragment { FragmentMainMapBinding.inflate(layoutInflater) }

    private val viewModel by sharedViewModel<MainMapAndroidViewModel>()

    internal val userLocationViewModel by sharedViewModel<UserLocationViewModel>()

    private val navigationViewModel by sharedViewModel<AndroidNavigationViewModel>()

    override val defaultStyleUrl: String = AppConstants.vectorMapTileUrl

    private val poiMarkers by lazyFragment {
        PoiMarkersWidget(
            map = getMapView(),
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            model = viewModel.model,
            poiMarkersModel = viewModel.poiMarkers,
            cloudActionHandler = viewModel.cloudActionHandler as MapRoutePoiCloudActionHandler
        )
    }

    private val mapRoute by lazyFragment {
        MapRouteWidget(
            context = requireContext(),
            mapView = getMapView(),
            lifecycleOwner = viewLifecycleOwner,
            mapRouteModel = viewModel.mapRoute,
            mapRouteSegmentDrawer = getMapRouteSegmentDrawer(),
            cloudActionHandler = viewModel.cloudActionHandler as MapRoutePoiCloudActionHandler
        )
    }

    private val selectedTrips by lazyFragment {
        SelectedTripsWidget(
            mapView = concreteMapView,
            model = viewModel.model,
            lifecycleOwner = viewLifecycleOwner,
            selectedTripsModel = viewModel.selectedTrips
        )
    }

    internal val findRouteMarkers by lazyFragment { DefaultFindRouteMarkers(requireContext(), getMapView()) }

    private val searchPoiMarkers by lazyFragment {
        SearchPoiMarkersWidget(
            map = getMapView(),
            context = requireContext(),
            searchPois = viewModel.searchPois,
            model = viewModel.model,
            cloudActionHandler = viewModel.cloudActionHandler as MapRoutePoiCloudActionHandler
        )
    }

    private lateinit var navigationMapDrawer: MapDrawer
    private val navigationWidget by lazyFragment {
        MainMapNavigationWidget(
            binding = binding,
            mapView = getMapView(),
            concreteMapView = concreteMapView,
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            navigation = viewModel.navigation,
            model = userLocationViewModel,
            permissions = viewModel.permissions,
            navigationViewModel = navigationViewModel,
        )
    }

    internal val designatedRouteDrawer by lazyFragment {
        DesignatedRouteDrawer(getMapView())
    }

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
        concreteMapView.setGlobalPadding(left = 0, top = dip(80), right = 0, bottom = dip(80))
        navigationMapDrawer = MapDrawer(requireContext(), getMapView())
        setupMapClicks()
        observeModel()
        setupWidgets(navigationMapDrawer)
        binding.mapView.postOnMap { map ->
            map.addOnMapIdleListener(
                mapIdleAction(fragment = this@MainMapFragment, engine = map)
            )
        }
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.compass.updateSettings(compassSettings())
        binding.mapView.scaleBar.updateSettings(scaleBarSettings())
        if (ApplicationPreferences().mapZoomButtonsVisibility) {
            binding.zoomInButton.showView()
            binding.zoomOutButton.showView()
        } else {
            binding.zoomInButton.hideView()
            binding.zoomOutButton.hideView()
        }
        binding.zoomInButton.onClick {
            binding.mapView.postOnMap(
                action = zoomInMapAction()
            )
        }
        binding.zoomOutButton.onClick {
            binding.mapView.postOnMap(
                action = zoomOutMapAction()
            )
        }
        setupInsets()
    }

    private fun setupInsets() {
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.navigationStateItemMapCenter.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop + returnTopMarginForButtons()
            }
            insets
        }
    }

    private fun returnTopMarginForButtons(): Int = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        dip(220)
    } else {
        dip(12)
    }

    private fun setupWidgets(
        mapDrawer: MapDrawer
    ) {
        setupPoiMarkers()
        setupSelectedTrips()
        setupMapRoute()
        setupSearchPoi()
        setupNavigation(mapDrawer)
    }

    private fun setupNavigation(
        mapDrawer: MapDrawer
    ) {
        navigationWidget.startRendering(viewLifecycleOwner.lifecycleScope)
        if (navigationViewModel.isNavigating()) {
            getMapView().postOnMap {
                lifecycleScope.launchWhenCreated(setupNavigationCoroutine())
            }
        }
        navigationWidget.start(
            mapDrawer = mapDrawer,
            onExitNavigation = {
                ExitNavigationDialog()
                    .show(childFragmentManager, "EXIT_NAVIGATION_DIALOG")
            },
            onPoiClick = {
                viewModel.requestPoiDetail(it)
            },
            onNavigationEnd = {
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
        getMapView().postOnMap { map ->
            map.addOnMapClickListener(
                listener = mapClickAction(fragment = this@MainMapFragment, engine = map)
            )
        }
        binding.mapView.postOnMapbox { map ->
            map.addOnMapLongClickListener { point ->
                viewModel.showLongClickCloud(
                    pointClicked = point.toLatLng(),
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
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.model.eventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(
                eventCollector(mainMapFragment = this@MainMapFragment)
            )
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.model.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(
                stateCollector(fragment = this@MainMapFragment)
            )
        }
    }

    private var lastLines: List<RenderLine> = emptyList()

    internal fun renderHighlightedLines(style: Style, highlightedRenderLines: List<RenderLine>) {
        if (lastLines == highlightedRenderLines) return
        selectedTripsRenderer.removeFromMap(style)
        selectedTripsRenderer.render(
            style = style,
            renderLines = highlightedRenderLines
        )
        lastLines = highlightedRenderLines
    }

    override fun onResume() {
        super.onResume()
        if (invokeBack) {
            invokeBack = false
            navigationFinished()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is ExitNavigationDialog) {
            childFragment.setOnConfirmClick {
                navigationViewModel.closeService()
            }
        }
    }

    private fun navigationFinished() {
        getMapView().postOnMap(
            action = navigationFinishedMapAction()
        )
        userLocationViewModel.setButtonState(UserLocationButtonState.IDLE)
        viewModel.navigationClosed()
        navigationMapDrawer.resetMap()
    }

    override val findRouteMapCamera: FindRouteMapCamera by lazyFragment {
        FindRouteMapCamera(
            mapView = getMapView() as MapView
        )
    }
}
