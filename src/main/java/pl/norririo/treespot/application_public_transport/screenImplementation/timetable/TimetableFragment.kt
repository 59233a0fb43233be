/*
 * Screen showing the departures of one line direction from one stop, read from the timetable view
 * model shared across the timetable navigation graph. It loads by the stop and direction ids from
 * the arguments; each view state then shows a spinner, an error text or the loaded data. Loaded
 * data fills the header texts and rebuilds one tab per BusTime. The selected tab index is kept in
 * the view model, so a recreated view reselects it.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.list.BusHourViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.viewData.TimetableViewState
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentTimetableBinding
import pl.norririo.treespot.framework_public_transport.databinding.RowTabBinding
import pl.norririo.treespot.publicTransportCommon.busDirection.model.getBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusTime
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * Departures of a line's direction from one stop: a tab for each kind of day, the hours of the selected one.
 */
class TimetableFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentTimetableBinding.inflate(layoutInflater) }

    private val viewModel by navGraphViewModel<TimetableViewModel>(R.id.feature_timetable)

    private val actions: PublicTransportActions by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val busStopId = arguments?.getBusStopId()
        val busDirectionId = arguments?.getBusDirectionId()

        // The list gets its holder manager and layout manager before any state arrives, because
        // showHours submits lists to it.
        viewBinding.timetableHoursList.initialize(BusHourViewHolderManager(), LinearLayoutManager(context))

        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.load(busStopId, busDirectionId)

        // Without a stop id there is no stop to open, so the stop name, arrow and map button get
        // no click action.
        if (busStopId != null) {
            // One listener serves both the stop name and the arrow, so both open the same stop
            // detail.
            val openBusStopDetail: (View) -> Unit = {
                findNavController().navigate(
                    R.id.action_timetableFragment_to_busStopDetailFragment,
                    Bundle().putBusStopId(busStopId)
                )
            }
            viewBinding.timetableBusStopName.onClick(openBusStopDetail)
            viewBinding.icArrow.onClick(openBusStopDetail)
            viewBinding.timetableMapButton.onClick {
                val bundle = Bundle().putBusStopId(busStopId)
                // The direction id is added only when present, so the map can open with the stop
                // alone.
                busDirectionId?.let { bundle.putBusDirectionId(it) }
                findNavController().navigate(R.id.action_timetableFragment_to_publicTransportMapFragment, bundle)
            }
        }

        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // On each inset pass, the top system inset sets the status bar background's height and the
        // top padding of both that background and the coordinator, so content starts below the
        // status bar. The insets are returned unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
            viewBinding.timetableCoordinator.topPadding = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { actions.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderView(viewState: TimetableViewState) {
        // Loading is checked before error, and error before success. A state with none of the
        // three flags set changes no view.
        when {
            viewState.showLoading -> {
                viewBinding.timetableProgress.showView()
                viewBinding.timetableInfoText.hideView()
            }

            viewState.showError -> {
                viewBinding.timetableProgress.hideView()
                viewBinding.timetableInfoText.showView()
                viewBinding.timetableInfoText.text = getString(TranslationsR.string.error_occurred)
            }

            viewState.showSuccess -> showSuccess(viewState)
        }
    }

    /**
     * A null direction, line or stop leaves the matching text empty.
     */
    private fun showSuccess(viewState: TimetableViewState) {
        viewBinding.timetableProgress.hideView()
        viewBinding.timetableBusLineName.text = viewState.busDirection?.busLine?.name
        viewBinding.timetableBusStopName.text = viewState.busStop?.name
        viewBinding.timetableBusStopInfo.setDistance(viewState.distanceFromUser)
        viewBinding.timetableLayoutStops.firstStopName.text = viewState.busDirection?.firstBusStop?.name
        viewBinding.timetableLayoutStops.lastStopName.text = viewState.busDirection?.lastBusStop?.name

        // An empty timetable still fills the header but shows the no-timetable message;
        // prepareTabs then builds no tabs and clears the hours list.
        if (viewState.busTimes.isEmpty()) {
            viewBinding.timetableInfoText.showView()
            viewBinding.timetableInfoText.text = getString(CommonModelR.string.no_timetable_available)
        } else {
            viewBinding.timetableInfoText.hideView()
        }
        prepareTabs(viewState.busTimes)
    }

    private fun prepareTabs(busTimes: List<BusTime>) = with(viewBinding.timetableTabLayout) {
        // The old listener is removed before the tabs are rebuilt, so the rebuild reports no
        // selection to it. Each render adds exactly one new listener.
        clearOnTabSelectedListeners()
        removeAllTabs()
        busTimes.forEach { busTime ->
            val tabView = RowTabBinding.inflate(layoutInflater).tabTextView
            tabView.text = busTime.dayName
            // Tabs are added unselected, so the saved index, not the first tab, decides the
            // selection.
            addTab(newTab().setCustomView(tabView), false)
        }
        // The tab chosen before (e.g. before a rotation) stays selected
        val selectedTab = viewModel.selectedTab.coerceIn(0, (busTimes.size - 1).coerceAtLeast(0))
        getTabAt(selectedTab)?.select()
        // Hours are shown directly, because the selection above happens before the listener is
        // added and does not reach it.
        showHours(busTimes.getOrNull(selectedTab))
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Storing the position lets the next render, or a recreated view, restore this
                // tab.
                viewModel.selectedTab = tab.position
                showHours(busTimes.getOrNull(tab.position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun showHours(busTime: BusTime?) {
        // A null BusTime or null hours submits an empty list, which clears the rows. Each call
        // passes a new mutable copy.
        viewBinding.timetableHoursList.submitList(busTime?.hours.orEmpty().toMutableList())
    }
}
