/*
 * Shows one line direction as a screen. onViewStateRestored reads the direction id from the
 * arguments, sets up the stop list, observes state and calls load, then sets up insets and the
 * bottom bar. On a success state, showSuccess fills the header and list and installs the click
 * handlers. A stop click carries both the stop id and the direction id to the timetable; the map
 * button carries only the direction id.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.list.BusStopInLineDetailViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.viewData.BusLineDetailViewState
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentBusLineDetailBinding
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.getBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * A line in one direction: its stops in order; a stop opens its timetable, the button the direction's map.
 */
class BusLineDetailFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentBusLineDetailBinding.inflate(layoutInflater) }

    private val viewModel by navGraphViewModel<BusLineDetailViewModel>(R.id.feature_bus_line_detail)

    /**
     * Used only to open the menu from the bottom bar's navigation icon.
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

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Null when there are no arguments or the id is absent; even then it is passed to load
        // below.
        val busDirectionId = arguments?.getBusDirectionId()

        viewBinding.busStopList.run {
            // The list does not take part in nested scrolling, so its parent does the scrolling.
            isNestedScrollingEnabled = false
            initialize(BusStopInLineDetailViewHolderManager(), LinearLayoutManager(this@BusLineDetailFragment.context))
        }

        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        // Called on every view restoration, not only the first.
        viewModel.load(busDirectionId)

        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // Example: a top system inset of 63 px sets the status bar background's height and top
        // padding, and the coordinator's top padding, to 63. The insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
            // If the background has no layout params yet, its height is left unchanged, while its
            // padding is still set.
            viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
            viewBinding.busLineDetailCoordinator.topPadding = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { actions.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderView(viewState: BusLineDetailViewState) {
        // The order of the checks gives loading priority over error, and error over success.
        when {
            viewState.showLoading -> {
                viewBinding.busLineDetailProgress.showView()
                viewBinding.busLineDetailInfoText.hideView()
            }

            viewState.showError -> {
                viewBinding.busLineDetailProgress.hideView()
                viewBinding.busLineDetailInfoText.showView()
                viewBinding.busLineDetailInfoText.text = getString(TranslationsR.string.error_occurred)
            }

            // A success state without a direction renders nothing, so the progress and info views
            // keep their previous state.
            viewState.showSuccess && viewState.busDirection != null ->
                showSuccess(viewState.busDirection, viewState.busStops)
        }
    }

    private fun showSuccess(busDirection: BusDirection, busStops: List<BusStop>) {
        viewBinding.busLineDetailProgress.hideView()
        viewBinding.busLineName.text = busDirection.busLine.name
        // A missing first or last stop sets null text, which the TextView shows as empty.
        viewBinding.layoutStops.firstStopName.text = busDirection.firstBusStop?.name
        viewBinding.layoutStops.lastStopName.text = busDirection.lastBusStop?.name

        if (busStops.isEmpty()) {
            viewBinding.busLineDetailInfoText.showView()
            viewBinding.busLineDetailInfoText.text = getString(CommonModelR.string.no_timetable_available)
        } else {
            viewBinding.busLineDetailInfoText.hideView()
        }
        // The copy submits a new list instance, separate from the view state's.
        viewBinding.busStopList.submitList(busStops.toMutableList())
        // Listeners are reinstalled on every success render, replacing earlier ones, and capture
        // the direction of that render.
        viewBinding.busStopList.onRowClickedListener { busStop ->
            findNavController().navigate(
                R.id.action_busLineDetailFragment_to_timetableFragment,
                Bundle().putBusStopId(busStop.id).putBusDirectionId(busDirection.id)
            )
        }
        // The map screen receives only the direction id, not the stops.
        viewBinding.busLineDetailMapButton.onClick {
            findNavController().navigate(
                R.id.action_busLineDetailFragment_to_publicTransportMapFragment,
                Bundle().putBusDirectionId(busDirection.id)
            )
        }
    }
}
