/*
 * Shows the trip list from a view model shared across the trips navigation graph, and turns user
 * actions into view model calls or navigation. The recycler view is set up in onViewCreated. In
 * onViewStateRestored the fragment subscribes to stateData before calling loadAll, so the state
 * that loading produces is rendered. renderViewState then submits the trips, toggles the
 * empty-list view and sets the map button's visibility. While search is open, the map button is
 * hidden both directly and through the view model, so later state renders keep it hidden.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentTripListBinding
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class TripListFragment : Fragment() {

    /**
     * Built on first access with the fragment's own layoutInflater; onCreateView hands back its
     * root rather than inflating into the container.
     */
    private val viewBinding: FragmentTripListBinding by lazyFragment {
        FragmentTripListBinding.inflate(layoutInflater)
    }

    /**
     * Obtained through ParentActivityDelegate; every navigation action below goes through it.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    // Scoped to the trips navigation graph so that it is shared between its screens
    private val tripListViewModel: TripListViewModel by createViewModelLazy(
            TripListViewModel::class,
            { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
            factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * Koin lookup, resolved lazily on first use with synchronized initialization.
     */
    private val analytics by inject<Analytics>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Plain getter, so appNavigation is read again on each navigation call rather than cached.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The result of the super call is ignored; the view comes from the lazily built binding.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trip.list.openScreen()
        with(viewBinding.recyclerView) {
            // The callback gets a pair: first is the trip item, second is its new favourite flag.
            // For example, (item, true) adds the item to favourites and (item, false) removes it.
            val manager = TripViewHolderManager {
                if (it.second) {
                    tripListViewModel.addItemToFavourites(it.first)
                } else {
                    tripListViewModel.removeItemFromFavourites(it.first)
                }
            }
            initialize(manager, LinearLayoutManager(requireContext()),
                    null,
                    TripListDiffCallback())
            onRowClickedListener {
                navigation.openTripDetail(it.id)
            }

            // Registered after initialize so the adapter exists. If adapter is still null the safe
            // call skips it and no scroll-to-top happens.
            val observer = ScrollToTopAfterSubmitDataObserver(this, true)
            adapter?.registerAdapterDataObserver(observer)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. Null
        // states are skipped before renderViewState runs. Subscribing before loadAll means the
        // loaded state is not missed.
        tripListViewModel.stateData.observeStateSkipNull(
                viewLifecycleOwner,
                this::renderViewState
        )
        tripListViewModel.loadAll()

        // The filter button only navigates to the modifiers screen. Because the view model is
        // scoped to the graph, choices made there are seen here.
        viewBinding.filterView.getFilterView().apply {
            onOpenFilterClick = {
                findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
            }
        }

        prepareBottomAppBar()

        ListFilterWidget(
                viewBinding.filterView.getFilterView(),
                tripListViewModel.selectedCategoriesViewState
        ).startListening(viewLifecycleOwner)

        // Each top-inset change is applied again. For example, a 24px inset gives the status bar
        // background a height of 24 and a top padding of 24, and the filter view also gets a top
        // padding of 24. The insets are returned unconsumed so they keep being dispatched.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.filterView.topPadding = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        val searchItem =
                viewBinding.bottomAppBar.menu.findItem(pl.norririo.treespot.commonModel.R.id.app_bar_search)
        SearchViewFacade(
                searchItem.actionView as SearchView,
                tripListViewModel::onQuery
        ).prepareSearchViewColor()


        viewBinding.openMap.setOnClickListener { startMap() }
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // The button is hidden right away and the flag is set in the view model too, because
            // renderViewState otherwise resets visibility from showMapButton. Returning true lets
            // the expand go ahead.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.openMap.hide()
                tripListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                tripListViewModel.showMapButton()
                viewBinding.openMap.show()
                return true
            }


        })
    }

    private fun startMap() {
        // The map is told to load trips with the list's current modifiers, so it shows the same
        // filtered set. The 20 passed to dip is converted from dp to pixels.
        val policy = CumulativeMapPolicy(
                CumulativeMapAnimatePolicy.ToRouteNetwork(dip(20), false),

                CumulativeMapLoadPolicy.Trip(tripListViewModel.currentModifiers)
        )
        navigation.openMap(policy)
    }

    fun renderViewState(viewState: TripListViewState) {
        // A fresh mutable copy is submitted each time. An empty trips list shows the empty-list
        // view.
        val listItems = viewState.trips.toMutableList()
        viewBinding.recyclerView.submitList(listItems)

        if (listItems.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
        viewBinding.openMap.setVisibilityBoolean(viewState.showMapButton)
    }
}
