/*
 * Shows the list of places, with search, a category filter, favourite toggling and a button that
 * opens the map. Its view model is scoped to the feature_places navigation graph, so the filter
 * screen reached from here works on the same state. When the view is created, the recycler view is
 * wired to favourite and row-click callbacks. When view state is restored, the fragment starts
 * collecting view state and then asks for places by category or for all places. It also wires the
 * filter, search, bottom bar and insets. Each emitted state replaces the list, toggles the empty
 * view and sets the map button's visibility.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.guide.extensions.categoryId
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.androidUtilsLibrary.getTitle
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.databinding.FragmentPlaceListBinding
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class PlaceListFragment : Fragment() {
    private val viewBinding by lazyFragment { FragmentPlaceListBinding.inflate(layoutInflater) }

    /**
     * The hosting activity supplies AppNavigationProvider, and navigation reads appNavigation
     * again on each access instead of keeping it.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val navigation get() = appNavigationProvider.appNavigation
    private val analytics by inject<Analytics>()

    // Shared with the other screens of the places navigation graph
    private val placeListViewModel by createViewModelLazy(PlaceListViewModel::class,
            storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
            factoryProducer = {
                KoinViewModelFactory(null, null)
            }
    )

    /**
     * The binding root is returned, so the passed inflater and container are not used to inflate
     * this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.recyclerView) {
            initialize(
                    viewHolderManager = PlaceViewHolderManager { placeIdWithFavouritesStatus ->
                        if (placeIdWithFavouritesStatus.second) {
                            // The view holder reports an id paired with the new favourite status;
                            // for example (12, true) adds place 12 and (12, false) removes it.
                            placeListViewModel.addItemToFavourites(placeIdWithFavouritesStatus.first)
                        } else {
                            placeListViewModel.removeItemFromFavourites(placeIdWithFavouritesStatus.first)
                        }
                    },
                    layoutManager = LinearLayoutManager(requireContext()),
                    diffCallback = PlaceListDiffCallback()
            )
            onRowClickedListener {
                // The clicked row's id is put into the arguments so the place detail destination
                // knows which place to show.
                val bundle = Bundle().putItemId(it.id)
                findNavController().navigate(R.id.action_navPlaceListFragment_to_place_detail_feature, args = bundle)
            }
            // This is registered after initialize so that an adapter exists; if there is none, the
            // safe call registers nothing.
            adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(recyclerView = this, whenPositionStart = true))
        }
    }

    /**
     * This runs each time the view is recreated, so the collector below and every listener are set
     * up again for each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        analytics.place.list.openScreen()
        LocationCacheLoader.loadIfNotCached()
        // Collection is tied to the view lifecycle and stops when the view is destroyed. It is
        // started before prepareList asks for data, so the loaded result gets rendered.
        viewLifecycleOwner.lifecycleScope.launch {
            placeListViewModel.viewState.collect { renderViewState(it) }
        }
        prepareList()
        viewBinding.filterView.getFilterView().onOpenFilterClick = {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
        }
        prepareBottomAppBar()
        // The widget follows the view model's selected categories only while the view lifecycle is
        // active.
        ListFilterWidget(viewBinding.filterView.getFilterView(), placeListViewModel.selectedCategoriesViewState)
                .startListening(viewLifecycleOwner)
        setupInsets()
    }

    private fun setupInsets() {
        // The top system inset is applied three times, as the status bar background's height, its
        // top padding and the filter view's top padding. For a 24 px inset, all three become 24.
        // The insets are returned unchanged so that child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            viewBinding.statusBarBackground.layoutParams.height = windowInsets.systemWindowInsetTop
            viewBinding.statusBarBackground.topPadding = windowInsets.systemWindowInsetTop
            viewBinding.filterView.topPadding = windowInsets.systemWindowInsetTop
            windowInsets
        }
    }

    private fun prepareList() {
        (arguments?.getTitle())?.takeIf { it.isNotEmpty() }?.let {
            viewBinding.filterView.findViewById<TextView>(R.id.app_bar_title).text = it
        }

        val placeCategoryId = arguments?.categoryId
        // Only a positive category id narrows the list. A null, zero or negative id, for example
        // 0, falls through to loadAll().
        if (placeCategoryId != null && placeCategoryId > 0) {
            placeListViewModel.loadByCategoryId(placeCategoryId)
        } else {
            placeListViewModel.loadAll()
        }
    }

    private fun prepareBottomAppBar() {
        val menuItem = viewBinding.bottomAppBar.menu.findItem(pl.norririo.treespot.commonModel.R.id.app_bar_search)
        val searchView: SearchView = menuItem.actionView as SearchView
        SearchViewFacade(searchView, onQueryListener = {
            placeListViewModel.onQuery(it)
        }).prepareSearchViewColor()
        viewBinding.fab.setOnClickListener { startMap() }
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()

        // Both callbacks return true so the search action view can expand and collapse. The view
        // model is told as well as the fab, because renderViewState sets fab visibility from
        // showMapButton, and the next emitted state would otherwise undo the hide.
        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.fab.hide()
                placeListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewBinding.fab.show()
                placeListViewModel.showMapButton()
                return true
            }
        })
    }


    private fun startMap() {
        // The map gets the list's current modifiers, so it shows the same filtered set of places.
        // It zooms to them at 15.0 with 20 dp padding and no animation.
        navigation.openMap(
                CumulativeMapPolicy(
                        animatePolicy = CumulativeMapAnimatePolicy.ToPois(
                                zoom = 15.0,
                                padding = dip(20),
                                animate = false,
                        ),
                        loadPolicy = CumulativeMapLoadPolicy.Places(
                                modifiers = placeListViewModel.currentModifiers
                        )
                )
        )
    }

    private fun renderViewState(viewState: PlaceListViewState) {
        val placeViewItems = viewState.places.toMutableList()
        // A new list copied from the state's places is handed to the recycler view.
        viewBinding.recyclerView.submitList(placeViewItems)
        // The empty view is shown only when the copied list has no items.
        if (placeViewItems.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
        // Visibility comes from the state, which the search expand and collapse callbacks update
        // through the view model.
        viewBinding.fab.setVisibilityBoolean(viewState.showMapButton)
    }
}
