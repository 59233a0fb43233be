/*
 * Shows a searchable, filterable list of events and keeps it in sync with a list view model and a
 * calendar view model, both obtained through navGraphViewModel with the same graph id. Once the
 * view state is restored, it logs a screen-open analytics event, builds the recycler view, starts
 * collecting the view model's state and event flows, and asks the view model to load everything.
 * Each state emission replaces the list and switches between the list and an empty placeholder.
 * The all-events-loaded event passes the full event set to the calendar view model. Search text,
 * favourite toggles and row taps go back to the view model or to app navigation.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.framework.core.id.Id
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.databinding.FragmentEventListBinding
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEvent
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget

class EventListFragment : Fragment() {

    private val viewBinding: FragmentEventListBinding by lazyFragment {
        FragmentEventListBinding.inflate(layoutInflater)
    }

    private val viewModel: EventListViewModel by navGraphViewModel(R.id.feature_events)
    private val calendarViewModel: EventCalendarViewModel by navGraphViewModel(R.id.feature_events)

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * A getter rather than a stored value, so the provider is asked for its navigation object each
     * time a click handler runs.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    private val analytics: Analytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    /**
     * Runs on every view recreation, so the collectors are scoped to viewLifecycleOwner and end
     * with the view. The recycler view is initialised before the view model is wired, so the list
     * exists before any state is submitted.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        analytics.event.list.openScreen()

        setupRecyclerView()
        setupViewModel()

        prepareBottomAppBar()

        setupInsets()

        ListFilterWidget(
            listFilterView = viewBinding.filterView.getFilterView(),
            modifiersData = viewModel.selectedCategoriesViewState
        ).startListening(viewLifecycleOwner)

        // The filter icon and the calendar button both open the same modifiers screen.
        viewBinding.filterView.getFilterView().onOpenFilterClick = {
            openFilterScreen()
        }

        viewBinding.openCalendar.onClick {
            openFilterScreen()
        }
    }

    private fun setupInsets() {
        // The status bar background takes the top inset as its height and its padding, and the
        // filter view is pushed down by the same amount. The insets are returned unchanged so
        // later handlers still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.filterView.apply {
                topPadding = insets.systemWindowInsetTop
            }

            insets
        }
    }

    private fun openFilterScreen() {
        findNavController().navigate(R.id.action_navEventListFragment_to_eventModifiersListFragment)
    }

    private fun prepareBottomAppBar() {
        val searchView =
            (viewBinding.bottomAppBar.menu.findItem(pl.norririo.treespot.commonModel.R.id.app_bar_search).actionView as SearchView)
        // Every query string typed into the bottom bar's search view is passed to
        // viewModel.onQuery.
        SearchViewFacade(searchView) { visitName: String ->
            viewModel.onQuery(visitName)
        }.prepareSearchViewColor()

        viewBinding.bottomAppBar.apply {
            setNavigationOnClickListener {
                navigation.openMenu()
            }

            prepareColor()
        }
    }

    private fun setupViewModel() {
        // flowWithLifecycle stops collection when the view lifecycle drops below STARTED and
        // restarts it when the lifecycle returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewState)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::renderViewEvent)
        }

        // Called on each view restore, so returning to this screen requests a fresh load.
        viewModel.loadAll()
    }

    private fun setupRecyclerView() {
        val eventViewHolderManager = EventViewHolderManager {
            // The pair holds the item and the requested favourite flag: true adds the item to
            // favourites, false removes it.
            if (it.second) viewModel.addItemToFavourites(it.first)
            else viewModel.removeItemFromFavourites(it.first)
        }

        viewBinding.eventsEventList.apply {
            initialize(
                viewHolderManager = eventViewHolderManager,
                layoutManager = LinearLayoutManager(requireContext()),
                diffCallback = EventListDiffCallback(),
            )
            onRowClickedListener {
                // The row id is cast to Id, so a row whose id is any other type throws here.
                navigation.openEventDetail(it.id as Id)
            }

            ScrollToTopAfterSubmitDataObserver(this, true).apply {
                adapter?.registerAdapterDataObserver(this)
            }
        }
    }

    private fun renderViewState(viewState: EventsViewState) {
        // toMutableList copies the events, so each emission submits a new list instance.
        val eventsToShow = viewState.eventsToShow.toMutableList()
        val listEmpty = eventsToShow.isEmpty()

        viewBinding.eventsEventList.submitList(eventsToShow)
        // The placeholder and the list are shown exclusively. For example, zero events shows
        // emptyList and hides the list, and three events does the reverse.
        viewBinding.emptyList.setVisibilityBoolean(listEmpty)
        viewBinding.eventsEventList.setVisibilityBoolean(listEmpty.not())
    }

    internal fun renderViewEvent(viewEffect: EventsViewEvent) {
        // Any other view event type is ignored here.
        if (viewEffect is EventsViewEvent.AllEventsLoaded) {
            calendarViewModel.setEvents(viewEffect.allEvents)
        }
    }
}
