/*
 * Shows the public transport start screen, where the user picks a first and last stop and a
 * departure time, then opens connection search, line or stop lists, articles, the taxi list or the
 * menu. Stop ids from the fragment arguments seed the ViewModel in onCreate. The ViewModel then
 * emits PublicTransportIntroViewState, which renderView turns into stop names, the departure label
 * and the visibility of the revert and search controls. Searching packs both stop ids and the
 * chosen date into a Bundle for the found-connections destination.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import java.util.Calendar
import java.util.Date
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.getFormattedDate
import pl.norririo.library.androidUtilsLibrary.isToday
import pl.norririo.library.androidUtilsLibrary.isTomorrow
import pl.norririo.library.androidUtilsLibrary.isYesterday
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.PublicTransportIntroViewState
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentPtIntroBinding
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getFirstBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getLastBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putFirstBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putLastBusStopId
import pl.norririo.treespot.publicTransportCommon.putSearchDate

class PublicTransportIntroFragment : Fragment() {
    /**
     * Built lazily from the fragment's own layoutInflater rather than the container, and
     * onCreateView hands back its root.
     */
    private val viewBinding by lazyFragment { FragmentPtIntroBinding.inflate(layoutInflater) }

    /**
     * Scoped to the ViewModelStore of the graph_public_transport navigation entry rather than to
     * this fragment, so the chosen stops and time outlive this fragment while that graph stays on
     * the back stack.
     */
    private val viewModel: PublicTransportIntroViewModel
            by createViewModelLazy(
                PublicTransportIntroViewModel::class,
                { findNavController().getViewModelStoreOwner(R.id.graph_public_transport).viewModelStore },
                factoryProducer = {
                    KoinViewModelFactory(null, null)
                }
            )
    /**
     * One dialog instance per fragment, shown through childFragmentManager when the departure time
     * is tapped.
     */
    private val timePickerDialog = TimePickerDialog()
    /**
     * Resolved through ParentActivityDelegate, and used for the menu, article and taxi screens.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids are null when the fragment has no arguments, which skips the setters below.
        val firstStopId = arguments?.getFirstBusStopId()
        val lastStopId = arguments?.getLastBusStopId()

        // A raw value of 0 means no stop was passed in the arguments
        if (firstStopId != null && firstStopId.rawValue != 0) {
            viewModel.setFirstStop(firstStopId)
        }

        if (lastStopId != null && lastStopId.rawValue != 0) {
            viewModel.setLastStop(lastStopId)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Bound to viewLifecycleOwner, so each recreated view gets a fresh observer, and null
        // states are never rendered.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)

        viewBinding.linesText.onClick { findNavController().navigate(R.id.action_publicTransportIntroFragment_to_busLineListFragment) }
        viewBinding.stopsText.onClick { findNavController().navigate(R.id.action_publicTransportIntroFragment_to_busStopListFragment) }
        viewBinding.departureTime.onClick { timePickerDialog.show(childFragmentManager, "dialogTimePicker") }
        viewBinding.stopsLayout.firstStopName.onClick { findNavController().navigate(R.id.action_publicTransportIntroFragment_to_firstBusStopListFragment) }
        viewBinding.stopsLayout.lastStopName.onClick { findNavController().navigate(R.id.action_publicTransportIntroFragment_to_lastBusStopListFragment) }
        viewBinding.stopsLayout.revert.onClick { viewModel.revertStops() }
        // Sets the root's top margin to the system top inset plus 16 dp, e.g. a 24 px inset at
        // density 2 gives 24 + 32 = 56 px.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop + dip(16)
            }
            insets
        }
        // Fixed article ids go to the parent's article screen as they are.
        viewBinding.informationText.onClick { actions.openArticleDetail(790) }
        viewBinding.braText.onClick { actions.openArticleDetail(791) }
        viewBinding.taxiText.onClick { actions.openTaxiList() }
        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // Gives the status bar background a height and top padding both equal to the system top
        // inset, then passes the insets on unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { actions.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderView(viewState: PublicTransportIntroViewState) {
        prepareSearchDate(viewState.searchTime)
        val firstStop = viewState.firstBusStop
        val lastStop = viewState.lastBusStop

        // A missing stop clears its label, because the safe call yields a null text.
        viewBinding.stopsLayout.firstStopName.text = firstStop?.name
        viewBinding.stopsLayout.lastStopName.text = lastStop?.name

        // Reversing and searching only make sense once both ends are known, so both controls
        // appear only when both stops are set.
        if (firstStop != null && lastStop != null) {
            viewBinding.stopsLayout.revert.visibility = View.VISIBLE
            viewBinding.findConnection.showView()
            // Set again on every render so the click uses the ids and date from the latest state,
            // not from an earlier one.
            viewBinding.findConnection.onClick {
                onSearchClick(firstStop.id, lastStop.id, viewState.searchTime.date)
            }
        } else {
            viewBinding.stopsLayout.revert.visibility = View.GONE
            viewBinding.findConnection.hideView()
        }
    }

    private fun prepareSearchDate(searchTime: SearchTime) {
        when (searchTime) {
            SearchTime.Now -> {
                viewBinding.departureTime.text = getString(pl.norririo.library.translationsLibrary.R.string.now)
            }

            is SearchTime.Time -> {
                // Wrapping the Date in a Calendar lets the isToday/isTomorrow/isYesterday helpers
                // classify the chosen day.
                val searchTimeCalendar = Calendar.getInstance()
                    .apply {
                        time = searchTime.date
                    }
                viewBinding.departureTime.text = searchTimeCalendar.prepareDay(requireContext())
            }
        }
    }

    private fun Calendar.prepareDay(context: Context): String {
        val formattedTime = DateFormatter.searchDateFormat.format(time)
        // Checked in order: a time set for the next calendar day renders as the translated
        // "tomorrow" plus the formatted time, and any day outside yesterday to tomorrow falls back
        // to getFormattedDate.
        return when {
            isToday() -> "${context.getString(pl.norririo.library.translationsLibrary.R.string.today)}, $formattedTime"
            isTomorrow() -> "${context.getString(pl.norririo.library.translationsLibrary.R.string.tomorrow)}, $formattedTime"
            isYesterday() -> "${context.getString(pl.norririo.library.translationsLibrary.R.string.yesterday)}, $formattedTime"
            else -> "${getFormattedDate()}, $formattedTime"
        }
    }

    private fun onSearchClick(
        firstBusStopId: BusStopId,
        lastBusStopId: BusStopId,
        searchDate: Date
    ) {
        // Each put call returns the Bundle, so the chain builds one Bundle that also passes it to
        // the navigation action.
        Bundle()
            .putFirstBusStopId(firstBusStopId)
            .putLastBusStopId(lastBusStopId)
            .putSearchDate(searchDate)
            .also {
                findNavController().navigate(
                    R.id.action_publicTransportIntroFragment_to_foundConnectionsFragment,
                    it
                )
            }
    }
}
