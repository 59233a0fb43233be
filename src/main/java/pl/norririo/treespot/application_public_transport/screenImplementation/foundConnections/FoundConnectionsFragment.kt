/*
 * Shows the bus connections found between two stops for a search date, taking the first and last
 * stop ids and the date from the fragment arguments. onViewStateRestored builds the list adapter,
 * starts a once-a-minute redraw loop, observes the view model's state and then asks it to load.
 * renderView turns each state into the loading, error or success layout. Tapping a connection or a
 * stop name navigates to a detail screen, passing the ids in a Bundle.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list.BusConnectionAdapter
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list.BusConnectionViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.viewData.FoundConnectionsViewState
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.DateFormatter
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentFoundConnectionsBinding
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.treespot.publicTransportCommon.busConnections.model.putBusConnection
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.getFirstBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.getLastBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putFirstBusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putLastBusStopId
import pl.norririo.treespot.publicTransportCommon.getSearchDate
import pl.norririo.treespot.commonModel.R as CommonModelR

internal class FoundConnectionsFragment: Fragment() {

    private val actions by ParentActivityDelegate<PublicTransportActions>()

    private val viewBinding by lazyFragment {
        FragmentFoundConnectionsBinding.inflate(layoutInflater)
    }

    /**
     * The view model is built lazily through createViewModelLazy from the class, a store producer
     * made from this fragment and R.id.feature_found_connections, and a factory producer given two
     * nulls.
     */
    private val viewModel: FoundConnectionsViewModel by createViewModelLazy(
        FoundConnectionsViewModel::class,
        FoundConnectionsFragmentSpecialInlinedNavGraphViewModelDefaultClosure(this, R.id.feature_found_connections),
        factoryProducer = FoundConnectionsFragmentSpecialInlinedNavGraphViewModelDefaultClosure2(null, null)
    )

    /**
     * Created in onViewStateRestored; every use goes through ?. so calls made before then do
     * nothing.
     */
    private var adapter: BusConnectionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored; the root of the lazily inflated binding is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // With no arguments all three values are null; they are still passed to load, and
        // prepareDate skips a null date.
        val firstBusStopId = arguments?.getFirstBusStopId()
        val lastBusStopId = arguments?.getLastBusStopId()
        val searchDate = arguments?.getSearchDate()

        prepareDate(searchDate)

        adapter = BusConnectionAdapter(BusConnectionViewHolderManager())
        viewBinding.busConnectionList.layoutManager = LinearLayoutManager(context)
        viewBinding.busConnectionList.adapter = adapter
        // The stop ids must be in the arguments by the time a row is tapped, since !! throws on
        // null.
        adapter?.onViewClicked = { _, _, busConnection: BusConnection ->
            val bundle = Bundle()
                .putFirstBusStopId(firstBusStopId!!)
                .putLastBusStopId(lastBusStopId!!)
                .putBusConnection(busConnection)
            findNavController().navigate(
                R.id.action_foundConnectionsFragment_to_connectionDetailFragment,
                bundle
            )
        }

        // Redraw the list once a minute
        lifecycleScope.launchWhenCreated {
            // The loop never ends by itself; lifecycleScope cancels it when the fragment's
            // lifecycle is destroyed. Each call of onViewStateRestored starts another loop, and
            // the delay is 60000 ms.
            while (true) {
                adapter?.notifyDataSetChanged()
                delay(1.minutes.inWholeMilliseconds)
            }
        }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; it is
        // registered before load so states from that load reach renderView.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)

        viewModel.load(firstBusStopId, lastBusStopId, searchDate)

        viewBinding.apply {
            root.setOnApplyWindowInsetsListener { _, insets ->
                viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The root's top margin follows the system window top inset, and the insets
                    // are returned unconsumed for child views.
                    topMargin = insets.systemWindowInsetTop
                }
                insets
            }
            // Either the first stop's arrow or its name opens stop details for firstBusStopId.
            compoundClick(stopInfo.icArrowFirstStop, stopInfo.firstStopName) {
                val bundle = Bundle().apply { putBusStopId(firstBusStopId!!) }
                findNavController().navigate(
                    R.id.action_foundConnectionsFragment_to_busStopDetailFragment,
                    bundle
                )
            }
            // The same as above, for the last stop.
            compoundClick(stopInfo.icArrowLastStop, stopInfo.lastStopName) {
                val bundle = Bundle().apply { putBusStopId(lastBusStopId!!) }
                findNavController().navigate(
                    R.id.action_foundConnectionsFragment_to_busStopDetailFragment,
                    bundle
                )
            }
        }

        // Called after the listener above is set on the same root view.
        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() = with(viewBinding) {
        // The status bar background takes the top inset as its height and padding, and the
        // coordinator is padded by the same amount so its content starts below it.
        root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
            viewBinding.foundConnectionsCoordinator.topPadding = insets.systemWindowInsetTop

            insets
        }
    }

    /**
     * The hour text comes from searchDateFormat and the day text from prepareDay through a
     * Calendar set to the same instant; with a null date both texts are left as they are.
     */
    private fun prepareDate(date: Date?) {
        date?.let {
            viewBinding.searchHour.text = DateFormatter.searchDateFormat.format(it)
            val searchDate = Calendar.getInstance()
                .apply { time = date }
            viewBinding.searchDay.text = DateFormatter.prepareDay(
                requireContext(),
                searchDate
            )
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.apply {
            setNavigationOnClickListener {
                // The navigation icon opens the menu through the actions taken from the parent
                // activity.
                actions.openMenu()
            }
            prepareColor()
        }
    }

    private fun renderView(viewState: FoundConnectionsViewState) {
        // Branch order sets priority: a state with showLoading and showError both true only shows
        // loading. Error needs a non-null requestFailure and success needs both stops and the
        // list; any other state changes nothing on screen.
        when {
            viewState.showLoading -> showLoading()

            viewState.showError &&
                    viewState.requestFailure != null -> showError(viewState.requestFailure.error)

            viewState.showSuccess &&
                    viewState.firstBusStop != null &&
                    viewState.lastBusStop != null &&
                    viewState.busConnections != null -> showSuccess(
                viewState.firstBusStop,
                viewState.lastBusStop,
                viewState.busConnections
            )
        }
    }

    private fun showLoading() {
        viewBinding.foundConnectionsProgress.showView()
        viewBinding.infoText.hideView()
    }

    private fun showError(requestFailure: Throwable) {
        viewBinding.foundConnectionsProgress.hideView()
        // A Throwable with a null message leaves the info text empty.
        viewBinding.infoText.text = requestFailure.message
        viewBinding.infoText.showView()
    }

    private fun showSuccess(
        firstBusStop: BusStop,
        lastBusStop: BusStop,
        busConnections: PagedList<BusConnection>,
    ) {
        viewBinding.foundConnectionsProgress.hideView()

        viewBinding.stopInfo.apply {
            firstStopName.text = firstBusStop.name
            lastStopName.text = lastBusStop.name
        }

        // An empty page list shows the no-timetable message; otherwise any earlier error or
        // message is hidden.
        if (busConnections.isEmpty()) {
            viewBinding.infoText.apply {
                text = getString(CommonModelR.string.no_timetable_available_for_stop)
                showView()
            }
        } else viewBinding.infoText.hideView()

        // The list is submitted even when empty, so rows from an earlier result are replaced.
        adapter?.submitList(busConnections)
    }
}
