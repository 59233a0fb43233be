/*
 * Shows the detail screen for one bus stop: an embedded map, the stop's name and distance from the
 * user, its timetable direction groups and nearby places. When the view state is restored, the
 * fragment starts observing the view model and asks it to load the stop whose id comes from the
 * arguments. It also sets up the two lists, the insets and the buttons. Each emitted state goes
 * through renderView to exactly one of the loading, error or success renderers, or to none. Menu,
 * place-detail and route requests are handed to the parent activity's PublicTransportActions.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirectionGroup.BusDirectionGroupViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.viewData.BusStopDetailViewState
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.nearby.NearbyPlaceViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.map.BusStopDetailMapFragment
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentBusStopDetailBinding
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.getBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

internal class BusStopDetailFragment : Fragment() {

    /**
     * Inflated on first access from the fragment's own layoutInflater with no parent. onCreateView
     * only returns its root, so the inflater and container passed there are not used for
     * inflation.
     */
    private val viewBinding by lazyFragment { FragmentBusStopDetailBinding.inflate(layoutInflater) }

    /**
     * Created lazily from closures given this fragment and the feature_bus_stop_detail id. It is
     * first touched in onViewStateRestored.
     */
    private val viewModel by createViewModelLazy(
        BusStopDetailViewModel::class,
        BusStopDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_bus_stop_detail),
        factoryProducer = BusStopDetailFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null)
    )

    /**
     * Resolved through the parent activity. Used for the menu, place detail and route finding.
     */
    private val actions: PublicTransportActions by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All setup runs here. savedInstanceState being null marks the first creation, as opposed to
     * recreation after a configuration change or process restore.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // showSuccess later reads getLastCachedLocation, so a cached location is requested before
        // any state is rendered.
        LocationCacheLoader.loadIfNotCached()

        // Bound to viewLifecycleOwner so the observer stops with the view. Null states are
        // skipped, so renderView never sees null.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)

        val busStopId = arguments?.getBusStopId()

        // The map child is added only without saved state, because on recreation the child
        // fragment manager restores it by itself. The click listener is not saved, so it is set
        // again in both branches whenever an id exists.
        if (savedInstanceState == null) {
            if (busStopId != null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.map_container, BusStopDetailMapFragment().apply {
                        arguments = Bundle().apply {
                            putBusStopId(busStopId)
                        }
                    }).commit()

                viewBinding.mapContainerButton.onClick(BusStopDetailFragmentOnViewStateRestoredClosure2(busStopId, this))
            } else {
                // Without a stop id there is nothing to centre the map on, so its container is
                // hidden.
                viewBinding.mapContainer.hideView()
            }
        } else if (busStopId != null) {
            viewBinding.mapContainerButton.onClick(BusStopDetailFragmentOnViewStateRestoredClosure2(busStopId, this))
        }

        // Called on every restore, first creation or not, and with the id even when it is null.
        viewModel.load(busStopId)

        with(viewBinding.busDirectionList) {
            isNestedScrollingEnabled = false
            initialize(
                viewHolderManager = BusDirectionGroupViewHolderManager(
                    BusStopDetailFragmentOnViewStateRestoredClosure3x1(busStopId, this@BusStopDetailFragment)
                ),
                layoutManager = LinearLayoutManager(this@BusStopDetailFragment.context),
            )
        }

        // The nearby places scroll horizontally, and GravitySnapHelper snaps each scroll to the
        // item at the start edge.
        with(viewBinding.nearbyPlaces) {
            initialize(
                viewHolderManager = NearbyPlaceViewHolderManager(),
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                ),
                snapHelper = GravitySnapHelper(Gravity.START)
            )
        }

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }

        setupInsets()

        prepareBottomAppBar()

        viewBinding.setStartPoint.onClick(BusStopDetailFragmentOnViewStateRestoredClosure5(busStopId, this))

        viewBinding.setEndPoint.onClick(BusStopDetailFragmentOnViewStateRestoredClosure6(busStopId, this))
    }

    private fun setupInsets() {
        // Reacts to the system window top inset. The status bar background gets that height and
        // padding, and the coordinator is padded by the same amount. The insets are returned so
        // the dispatch continues to children.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
            viewBinding.busStopDetailCoordinator.topPadding = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        // The navigation icon opens the menu through the activity actions.
        viewBinding.bottomAppBar.setNavigationOnClickListener { actions.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    /**
     * The checks are ordered. Loading wins over everything, so a state with both showLoading and
     * showError set shows only the spinner. Error needs a non-null requestFailure and success
     * needs a non-null busStop. Any other combination leaves the views as they were.
     */
    private fun renderView(viewState: BusStopDetailViewState) {
        when {
            viewState.showLoading -> showLoading()
            viewState.showError && viewState.requestFailure != null -> showError(viewState.requestFailure.error)
            viewState.showSuccess && viewState.busStop != null -> showSuccess(
                busStop = viewState.busStop,
                distanceFromUser = viewState.distanceFromUser,
                busDirections = viewState.busDirections,
                nearbyPlaces = viewState.nearbyPlaces
            )
        }
    }

    private fun showLoading() {
        viewBinding.busStopDetailProgress.showView()
        viewBinding.infoText.hideView()
    }

    /**
     * Always shows the same translated generic message, whatever the throwable is.
     */
    private fun showError(requestFailure: Throwable?) {
        viewBinding.busStopDetailProgress.hideView()
        viewBinding.infoText.showView()
        viewBinding.infoText.text =
            getString(pl.norririo.library.translationsLibrary.R.string.error_occurred)
    }

    private fun showSuccess(
        busStop: BusStop,
        distanceFromUser: Distance?,
        busDirections: List<BusDirectionGroup>,
        nearbyPlaces: List<AppPlace>
    ) {
        viewBinding.busStopDetailProgress.hideView()
        viewBinding.busStopDetailName.text =
            getString(pl.norririo.treespot.commonModel.R.string.bus_tram_stop) + ": " + busStop.name
        viewBinding.busStopDetailLocationInfo.setDistance(distanceFromUser)
        // A position exists only when the last cached location state is a Success. Any other state
        // gives null.
        val lastUserPosition = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
        // Route navigation needs both ends: without a user position, or when the stop has no
        // position, the navigate button is hidden.
        if (lastUserPosition != null && busStop.hasPosition) {
            viewBinding.navigateBusStop.onClick {
                startFindingRoute(lastUserPosition, busStop.position)
            }
        } else {
            viewBinding.navigateBusStop.hideView()
        }
        viewBinding.busStopDetailMapButton.onClick {
            findNavController().navigate(R.id.action_busStopDetailFragment_to_publicTransportMapFragment)
        }
        // With no direction groups the info text explains that the stop has no timetable.
        // Otherwise it is hidden, which also clears a previous error message.
        if (busDirections.isEmpty()) {
            viewBinding.infoText.showView()
            viewBinding.infoText.text =
                getString(pl.norririo.treespot.commonModel.R.string.no_timetable_available_for_stop)
        } else {
            viewBinding.infoText.hideView()
        }
        // toMutableList hands the adapter a new list instance on each render.
        viewBinding.busDirectionList.submitList(busDirections.toMutableList())
        viewBinding.nearbyPlaces.apply {
            setVisibilityBoolean(nearbyPlaces.isNotEmpty())
            submitList(nearbyPlaces.toMutableList())
            // The click listener is set again on every success render and opens the tapped place
            // by its id.
            onRowClickedListener { appPlace: AppPlace ->
                actions.openPlaceDetail(appPlace.id)
            }
        }
        // The label follows the same emptiness check as the list, so both appear or disappear
        // together.
        viewBinding.nearbyPlacesLabel.setVisibilityBoolean(nearbyPlaces.isNotEmpty())
    }

    /**
     * Builds a route from the user to the stop. For example, user at A and stop at B gives two
     * routing points [A, B], while a null user position gives the single point [B]. From
     * showSuccess the user position is never null.
     */
    private fun startFindingRoute(
        lastUserPosition: LatLngAlt?,
        position: LatLng
    ) {
        // The route starts at the user's position when it is known
        val all = if (lastUserPosition != null) {
            listOf(lastUserPosition) + position
        } else {
            listOf(position)
        }
        // The lambda's position shadows the parameter of the same name. Every point is tagged with
        // the POI origin and labelled with its own geographic coordinate text.
        val routingPoints = all.map { position ->
            RoutingPoint(position, RoutingPointOrigin.POI, position.toGeographicCoordinateFormat())
        }
        actions.findRouteFor(
            FindRouteSpecification(routingPoints)
        )
    }

}
