/*
 * Shows public transport stops on a Mapbox map in one of three modes, chosen from the fragment
 * arguments: the stops of one bus direction joined by a line, a single stop, or every stop. When
 * the view state is restored, it asks the view model to load data, observes the matching live data
 * and hands markers to a marker widget. The camera fits the whole set at most once per restored
 * view. Marker taps go to the view model, and its click event opens the stop detail screen. It
 * also sets up the user location button, the button's top inset and a button that starts external
 * navigation to a shown stop.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.application_public_transport.screenImplementation.map.utils.BusStopMarker
import pl.norririo.treespot.application_public_transport.screenImplementation.map.utils.PublicTransportMarkersWidget
import pl.norririo.treespot.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.treespot.commonMap.userLocation.UserLocationHandler
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentPublicTransportMapBinding
import pl.norririo.treespot.publicTransportCommon.busDirection.model.getBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.getBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

open class PublicTransportMapFragment : BaseMapboxMapFragment() {

    /**
     * The binding is inflated with the fragment's own layoutInflater, and onCreateView returns its
     * root, so the container passed to onCreateView is never used.
     */
    private val viewBinding: FragmentPublicTransportMapBinding by lazyFragment {
        FragmentPublicTransportMapBinding.inflate(layoutInflater)
    }

    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()

    /**
     * Protected and open, so a subclass can provide a different view model instance.
     */
    protected open val viewModel: PublicTransportMapViewModel by navGraphViewModel(R.id.graph_public_transport)

    /**
     * Marker taps only go to onBusStopClicked; the screen reacts when busStopClickedLiveData
     * fires, which is observed in onViewStateRestored.
     */
    private val poiMarkers: PublicTransportMarkersWidget by lazyFragment {
        PublicTransportMarkersWidget(
            mapView,
            requireContext(),
            viewLifecycleOwner
        ) { busStop -> viewModel.onBusStopClicked(busStop) }
    }

    /**
     * Holds the route line drawn by the last renderBusStops call, so the next call can remove it
     * before adding a new one instead of stacking lines.
     */
    private var polyline: Polyline? = null

    override val concreteMapView: MapboxView get() = viewBinding.mapView

    override val defaultStyleUrl: String get() = AppConstants.mapVectorTileKey

    /**
     * Inflates the layout for this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    /**
     * Reset on every view restore, so a new view fits the camera once, while later list updates
     * leave the user's camera position alone.
     */
    private var wasCentered = false

    /**
     * Called when the fragment's view has been restored, indicating that the view hierarchy is ready.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        wasCentered = false
        val busDirectionId = arguments?.getBusDirectionId()
        val busStopId = arguments?.getBusStopId()
        // A direction id takes priority over a stop id, and a raw value of 0 counts as absent; for
        // example, direction 0 with stop 5 opens single-stop mode.
        if (busDirectionId != null && busDirectionId.rawValue != 0) {
            viewModel.loadBusDirection(busDirectionId)
            viewModel.busStopListLiveData.observeSkipNull(viewLifecycleOwner, ::renderBusStops)
        } else if (busStopId != null && busStopId.rawValue != 0) {
            viewModel.loadBusStop(busStopId)
            viewModel.busStopLiveData.observeSkipNull(viewLifecycleOwner, ::renderBusStop)
        } else {
            viewModel.loadBusStops()
            viewModel.busStopListLiveData.observeSkipNull(viewLifecycleOwner, ::renderAllBusStops)
        }
        viewModel.busStopClickedLiveData.observeEvent(viewLifecycleOwner) { busStop ->
            findNavController().navigate(R.id.action_publicTransportMapFragment_to_busStopDetailFragment, Bundle().putBusStopId(busStop.id))
        }

        setupUserLocation()
        setupInsets()
    }

    private fun setupInsets() {
        // The margin is set again on each inset dispatch rather than added to, so repeated
        // dispatches give status bar height plus 16dp each time.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.locationButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop + dip(16)
            }
            insets
        }
    }

    private fun setupUserLocation() {
        viewBinding.locationButton.onClick {
            userLocationViewModel.onUserLocationButtonClicked(false)
        }
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, so the
        // button state is not updated while the screen is hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            userLocationViewModel.stateData
                .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
                .collect { state -> viewBinding.locationButton.setState(state.buttonStateUser) }
        }
        UserLocationHandler(mapView, requireContext(), userLocationViewModel).start(viewLifecycleOwner)
    }

    /**
     * Renders a single bus stop on the map.
     */
    private fun renderBusStop(busStop: BusStop) {
        // A single stop is always drawn as selected, and the camera moves straight to it instead
        // of fitting bounds.
        val marker = BusStopMarker(busStop, selected = true)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(listOf(marker))
        }

        val position = marker.busStop.position
        mapView.postOnMap {
            it.moveCamera(position)
        }

        handleNavigateButton(busStop.position)
    }

    /**
     * Renders multiple bus stops on the map with markers and draws lines between them.
     */
    private fun renderBusStops(busStops: List<BusStop>) {
        val selectedId = arguments?.getBusStopId()
        val filteredList = busStops
            // Stops positioned at 0, 0 are skipped
            .filterNot { it.position.longitude == 0.0 && it.position.latitude == 0.0 }
        val markers = filteredList.mapIndexed { index, busStop ->
            BusStopMarker(
                busStop = busStop,
                selected = (selectedId?.rawValue != null && busStop.id == selectedId),
                first = index == 0,
                last = index == filteredList.size - 1
            )
        }

        mapView.postOnMap {
            // This runs on the map thread when the map is ready, so the old line is removed there
            // just before its replacement is added.
            polyline?.remove()
            val options = PolylineOptions().apply {
                color = loadColorAttr(com.google.android.material.R.attr.colorError)
                width = 3.5f
                // Markers are used directly as points, in list order, so the line follows the
                // direction's stop sequence.
                addPoints(markers)
            }
            polyline = it.addPolyline(options)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(markers)
        }

        // A stop id passed along with a direction selects that stop inside the route.
        val selectedMarker = markers.find { it.busStop.id == selectedId }

        // When a selected stop is found, the camera moves to it on every update and the navigate
        // button is shown; otherwise the route is fitted only once.
        if (selectedMarker != null) {
            val position = selectedMarker.busStop.position
            mapView.postOnMap {
                it.moveCamera(position)
            }
            handleNavigateButton(position)
        } else {
            if (!wasCentered) {
                centerCamera(markers)
                wasCentered = true
            }
        }
    }

    /**
     * Renders all bus stops on the map.
     */
    private fun renderAllBusStops(busStops: List<BusStop>) {
        // Every stop is shown unfiltered and unselected, with no route line.
        val markers = busStops.map { BusStopMarker(it) }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(markers)
        }
        if (!wasCentered) {
            centerCamera(markers)
            wasCentered = true
        }
    }

    /**
     * Centers the map camera over the provided list of positions.
     */
    private fun centerCamera(positionList: List<LatLng>) {
        // An empty list leaves the camera where it is; otherwise the bounds are fitted with 32dp
        // padding.
        if (positionList.isNotEmpty()) {
            mapView.postOnMap {
                it.moveCameraToBounds(positionList, dip(32))
            }
        }
    }

    private fun handleNavigateButton(stopPosition: LatLng) {
        // Once shown, the button stays visible, and its click starts navigation to the position of
        // the most recently handled stop.
        viewBinding.navigate.visibility = View.VISIBLE
        viewBinding.navigate.onClick {
            requireContext().startGoogleMapNavigation(stopPosition)
        }
    }
}
