/*
 * Shows a searchable, sortable list of bus stops, backed by a view model shared across the
 * bus-stop navigation graph. When view state is restored, the fragment sets up the recycler list
 * and subscribes to the sort-order and view-state LiveData. It then asks the view model to load,
 * and configures insets and the bottom app bar, whose search field forwards each query to the view
 * model. Every emitted view state is rendered as loading, error or a submitted list. Tapping a row
 * navigates to the detail screen with the stop id in the arguments.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list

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

import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewState
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentBusStopListBinding
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader
import pl.norririo.treespot.commonModel.R as CommonR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR
import pl.norririo.library.translationsLibrary.R as TranslationsR

open class BusStopListFragment : Fragment() {

    protected val viewBinding by lazyFragment { FragmentBusStopListBinding.inflate(layoutInflater) }

    private val navigation
        get() = appNavigationProvider.appNavigation

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()


    /**
     * The store comes from the back stack entry of the feature_bus_stop graph, so every fragment
     * resolving the view model this way inside that graph gets the same instance. Resolving it
     * requires the fragment to be hosted by a NavController that contains that graph.
     */
    protected open val viewModel: BusStopViewModel by createViewModelLazy(
        BusStopViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_bus_stop).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is discarded; the returned view is always the binding root, which
        // lazyFragment inflates on first access.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        LocationCacheLoader.loadIfNotCached()

        viewBinding.busStopList.run {
            initialize(BusStopViewHolderManager(), LinearLayoutManager(this@BusStopListFragment.context))

            onRowClickedListener { onStopClick(it) }

            // The scroll-to-top observer is registered only if initialize has left an adapter on
            // the list; with a null adapter this step does nothing.
            adapter?.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(
                    recyclerView = this,
                    whenPositionStart = true,
                )
            )
        }

        // The label offers the other ordering, not the current one. When sorted by name, it reads
        // sort by distance and a click calls sortByDistanceFromUser; otherwise the reverse. Each
        // emission replaces the click handler, and null values are skipped.
        viewModel.sortByNameLiveData.observeSkipNull(viewLifecycleOwner) { isSortedByName ->
            if (isSortedByName) {
                viewBinding.sortByText.text = getString(TreespotTranslationsR.string.sort_by_distance_from_current_location)
                viewBinding.sortByText.onClick { viewModel.sortByDistanceFromUser() }
            } else {
                viewBinding.sortByText.text = getString(TreespotTranslationsR.string.sort_by_name)
                viewBinding.sortByText.onClick { viewModel.sortByName() }
            }
        }

        viewModel.viewStateLiveData.observeSkipNull(
            lifecycleOwner = viewLifecycleOwner,
            onValue = ::renderView
        )

        // Loading starts only after both observers are attached, so the first states the view
        // model emits are rendered.
        viewModel.load()

        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            (viewBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = windowInsets.systemWindowInsetTop
            }.also {
                viewBinding.root.layoutParams = it
            }

            windowInsets
        }

        viewBinding.busStopListMapButton.onClick {
            findNavController().navigate(R.id.action_busStopListFragment_to_publicTransportMapFragment)
        }
        setupInsets()

        prepareBottomAppBar()
    }

    /**
     * The top system inset becomes the status bar background's height and top padding and the
     * coordinator layout's top padding. The insets are returned unconsumed, so child views still
     * receive them.
     */
    private fun setupInsets() {
        viewBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            with(viewBinding.statusBarBackground) {
                layoutParams?.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }

            with(viewBinding.coordinatorLayout) {
                topPadding = insets.systemWindowInsetTop
            }

            insets
        }
    }

    private fun prepareBottomAppBar() {
        // The menu item must declare a SearchView as its action view, otherwise the cast throws
        // ClassCastException.
        val searchItem = viewBinding.bottomAppBar.menu.findItem(CommonR.id.app_bar_search)
        val searchViewFacade = SearchViewFacade(
            searchView = searchItem.actionView as SearchView,
            onQueryListener = { text -> viewModel.query(text) }
        )
        searchViewFacade.prepareSearchViewColor()

        viewBinding.bottomAppBar.setNavigationOnClickListener {
            navigation.openMenu()
        }

        viewBinding.bottomAppBar.prepareColor()

        // The map button is hidden while the search field is expanded and shown again on collapse;
        // returning true lets the expand or collapse go ahead.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.busStopListMapButton.hide()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewBinding.busStopListMapButton.show()
                return true
            }
        })
    }

    /**
     * Only the stop id goes into the arguments bundle, written through putBusStopId, before
     * navigating along the list-to-detail action.
     */
    protected open fun onStopClick(busStop: BusStop) {
        val arguments = Bundle()
        arguments.putBusStopId(busStop.id)
        findNavController().navigate(
            resId = R.id.action_busStopListFragment_to_busStopDetailFragment,
            args = arguments
        )
    }

    /**
     * The first matching branch wins, so loading takes precedence over failure and success. For
     * example, a state with isLoading and isSuccess both true shows only the progress indicator. A
     * failure without requestFailure, or a state with no flag set, leaves the screen unchanged.
     */
    internal fun renderView(viewState: BusStopViewState) {
        when {
            viewState.isLoading -> showLoading()
            viewState.isFailure && viewState.requestFailure != null -> showError(viewState.requestFailure!!.error)
            viewState.isSuccess -> showSuccess(viewState.busStops)
        }
    }

    /**
     * The list itself is left untouched, so rows from an earlier result stay visible under the
     * progress indicator.
     */
    private fun showLoading() {
        viewBinding.busStopProgress.showView()
        viewBinding.busStopInfoText.hideView()
    }

    /**
     * Whatever the throwable, the text is the same generic error string, and the list keeps its
     * previous contents.
     */
    private fun showError(requestFailure: Throwable) {
        viewBinding.busStopProgress.hideView()
        viewBinding.busStopInfoText.showView()

        viewBinding.busStopInfoText.text = getString(TranslationsR.string.error_occurred)
    }

    private fun showSuccess(busStops: List<BusStop>) {
        viewBinding.busStopProgress.hideView()
        if (busStops.isEmpty()) {
            viewBinding.busStopInfoText.showView()
            viewBinding.busStopInfoText.text = getString(CommonR.string.no_timetable_available_for_stop)
        } else {
            viewBinding.busStopInfoText.hideView()
        }

        // The list is submitted even when empty, replacing whatever rows were shown before; a copy
        // is passed rather than the view state's own list.
        viewBinding.busStopList.submitList(busStops.toMutableList())
    }
}
