/*
 * Hosts the planner screen: three lists for places, trips and events switched by tabs, plus an
 * empty-state view, a map button and route buttons. Selecting a tab reports analytics and asks the
 * view model to load that type. The fragment renders every state the view model emits while its
 * view is at least started. Row taps go to the app navigation, favourite toggles go to the view
 * model, and route finding reads the place list from the current state.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.databinding.FragmentFavouritesBinding
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentFavourites.model.FavouritesListViewModel
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings.FavouriteType
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.componentFavourites.model.viewData.NavigationButtons
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

/**
 * The planner: the user's favourite places, trips and events on tabs; opens them, shows them on the map and
 * finds a route through the favourite places.
 */
class FavouritesFragment : Fragment() {

    private val viewBinding: FragmentFavouritesBinding by lazyFragment {
        FragmentFavouritesBinding.inflate(layoutInflater)
    }

    private val viewModel: FavouritesListViewModel by viewModel()

    private val analytics: Analytics by inject()

    /**
     * Taken from the host activity as an AppNavigationProvider; navigation reads it on each use.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported on every view creation, so a view rebuilt from the back stack counts as another
        // open.
        analytics.favourites.openScreen()
        setupLists()
        setupButtons()
        setupTabs()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts after the start tab's load has already been requested. Because
            // viewState is a StateFlow, the latest state is still delivered, and collection pauses
            // while the view is below started.
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(::renderViewState)
        }
    }

    private fun setupTabs() {
        val tabLayout = viewBinding.tabLayout
        // Tabs are added unselected and the listener is attached afterwards, so no load fires
        // until the start tab is chosen below.
        FavouritesSettings.types.forEach { type ->
            tabLayout.addTab(tabLayout.newTab().setText(type.getTitle(requireContext())).setTag(type), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tag set when adding carries the type, so this cast holds for every tab added
            // here.
            override fun onTabSelected(tab: TabLayout.Tab) = openType(tab.tag as FavouriteType)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // The category passed in the arguments picks the opening tab. Missing arguments or any
        // other category opens places.
        val startType = when (arguments?.getCategoryType()) {
            CategoryType.TRIP -> FavouriteType.TRIP
            CategoryType.EVENT -> FavouriteType.EVENT
            else -> FavouriteType.PLACE
        }
        // Selecting the tab fires the listener above, so this line triggers the first load. If the
        // type is not in FavouritesSettings.types, getTabAt gets -1, nothing is selected and
        // nothing loads.
        tabLayout.getTabAt(FavouritesSettings.types.indexOf(startType))?.select()
    }

    private fun openType(type: FavouriteType) {
        when (type) {
            FavouriteType.PLACE -> analytics.favourites.openPlacesPage()
            FavouriteType.TRIP -> analytics.favourites.openTripsPage()
            FavouriteType.EVENT -> analytics.favourites.openEventsPage()
        }
        // Called on every tab change, so switching back to a tab reloads its list.
        viewModel.load(type)
    }

    private fun setupLists() {
        // Shared by all three lists. The Boolean is the state the user chose, so true adds the
        // item and false removes it.
        val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit = { (itemId, isFavourite) ->
            if (isFavourite) viewModel.addItemToFavourites(itemId) else viewModel.removeItemFromFavourites(itemId)
        }
        with(viewBinding.favouritesPlaceList) {
            initialize(
                viewHolderManager = PlaceViewHolderManager(onFavouritesClick),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            // Each row opens the detail screen of its item by id; the trip and event lists below
            // work the same way.
            onRowClickedListener { navigation.openPlaceDetail(it.id) }
        }
        with(viewBinding.favouritesTripList) {
            initialize(
                viewHolderManager = TripViewHolderManager(onFavouritesClick),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            onRowClickedListener { navigation.openTripDetail(it.id) }
        }
        with(viewBinding.favouritesEventList) {
            initialize(
                viewHolderManager = EventViewHolderManager(onFavouritesClick),
                layoutManager = LinearLayoutManager(requireContext()),
            )
            onRowClickedListener { navigation.openEventDetail(it.id) }
        }
    }

    private fun setupButtons() {
        viewBinding.bottomAppBar.prepareColor()
        viewBinding.bottomAppBar.setNavigationOnClickListener { navigation.openMenu() }
        viewBinding.mapIcon.onClick { openMap() }
        viewBinding.navigateFoot.onClick { findRoute(RouteType.FOOT) }
        viewBinding.navigateBike.onClick { findRoute(RouteType.BIKE) }
        // Passes no route type, so findRoute uses the findRouteFor overload that takes none.
        viewBinding.navigateMap.onClick { findRoute(null) }
    }

    private fun renderViewState(viewState: FavouritesListViewState) {
        with(viewBinding) {
            favouritesProgress.setVisibilityBoolean(viewState.showLoading)
            // A list shows only after a successful, non-empty load, and only the list matching the
            // current type.
            val showList = viewState.showSuccess && !viewState.showEmpty
            favouritesPlaceList.setVisibilityBoolean(showList && viewState.type == FavouriteType.PLACE)
            favouritesTripList.setVisibilityBoolean(showList && viewState.type == FavouriteType.TRIP)
            favouritesEventList.setVisibilityBoolean(showList && viewState.type == FavouriteType.EVENT)
            // All three lists get their data on every state, hidden or not, each as a new list
            // copy.
            favouritesPlaceList.submitList(viewState.places.toMutableList())
            favouritesTripList.submitList(viewState.trips.toMutableList())
            favouritesEventList.submitList(viewState.events.toMutableList())

            // The empty view needs both success and no items. While showSuccess is false, neither
            // a list nor the empty view is shown.
            val showEmpty = viewState.showSuccess && viewState.showEmpty
            favEmptyImage.setVisibilityBoolean(showEmpty)
            favEmptyMessage.setVisibilityBoolean(showEmpty)
            favEmptyMessage.text = viewState.type.getEmptyMessage(requireContext())

            mapIcon.setVisibilityBoolean(viewState.showButtonMap)
            // Route buttons apply only to places; other tabs hide them all. ShowTypes shows the
            // foot, bike and map buttons, and any other value except HideAll shows only the
            // map-route button.
            val buttons = if (viewState.type == FavouriteType.PLACE) viewState.navigationButtons else NavigationButtons.HideAll
            navigateFoot.setVisibilityBoolean(buttons == NavigationButtons.ShowTypes)
            navigateBike.setVisibilityBoolean(buttons == NavigationButtons.ShowTypes)
            navigateMap.setVisibilityBoolean(buttons != NavigationButtons.HideAll)
        }
    }

    // The favourite places and the trips, the camera on all of them
    private fun openMap() {
        // Zoom 14, zero padding and no animation are fixed here, and events are not loaded onto
        // the map.
        navigation.openMap(
            CumulativeMapPolicy(
                CumulativeMapAnimatePolicy.ToAll(padding = 0, zoom = 14.0, animate = false),
                listOf(
                    CumulativeMapLoadPolicy.Places(ItemModifier.Favourites),
                    CumulativeMapLoadPolicy.Trip(ItemModifier.Favourites),
                )
            )
        )
    }

    // A route from the user's position (when known) through the favourite places
    private fun findRoute(routeType: RouteType?) {
        analytics.favourites.findRoute()
        // Reads places from the current state and leaves out any place without a position.
        val places = viewModel.viewState.value.places.filter { it.hasPosition }
            .map { place -> RoutingPoint(place.position, RoutingPointOrigin.POI, place.name) }
        // Only a Success state from getLastCachedLocation yields a starting point; any other state
        // leaves the user out.
        val userLocation = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
            ?.let { RoutingPoint(it, RoutingPointOrigin.USER_LOCATION) }
        // The user's position, when known, comes first, followed by the places in list order.
        val points = listOfNotNull(userLocation) + places
        // A route needs at least two points. For example, a known location plus one place is
        // enough, but no location and one place returns without routing.
        if (points.size < 2) return
        val specification = FindRouteSpecification(points)
        if (routeType == null) navigation.findRouteFor(specification) else navigation.findRouteFor(routeType, specification)
    }
}
