/*
 * Lists the transport lines. onViewStateRestored sets up the list and its click filter, observes
 * the view model, calls load without arguments, and sets up insets and the bottom bar. renderView
 * switches between progress, error text, an empty message and the list. Only rows that hold a line
 * navigate, passing the line id to the direction dialog.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list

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
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.treespot.application_public_transport.PublicTransportActions
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.viewData.BusLineViewState
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.FragmentBusLineListBinding
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.treespot.publicTransportCommon.busLine.model.putBusLineId
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * The lines of public transport, grouped by the type of transport; a line opens the choice of its direction.
 */
class BusLineListFragment : Fragment() {

    /**
     * Inflated on first access in onCreateView through the fragment's layoutInflater.
     */
    private val viewBinding by lazyFragment { FragmentBusLineListBinding.inflate(layoutInflater) }

    /**
     * Obtained for the navigation destination feature_bus_line.
     */
    private val viewModel by navGraphViewModel<BusLineViewModel>(R.id.feature_bus_line)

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

        viewBinding.busLineList.run {
            initialize(BusLineViewHolderManager(), LinearLayoutManager(this@BusLineListFragment.context))
            // Rows of any other BusLineListItem kind do nothing when clicked; only BusLineItem
            // rows open directions.
            onRowClickedListener { item ->
                if (item is BusLineListItem.BusLineItem) {
                    openBusDirections(item.busLine)
                }
            }
        }

        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        // Takes no input, and it runs again each time the view is restored.
        viewModel.load()

        setupInsets()
        prepareBottomAppBar()
    }

    private fun setupInsets() {
        // Applies the top system inset to the status bar background's height and padding and to
        // the coordinator's top padding, then returns the insets unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.layoutParams?.height = insets.systemWindowInsetTop
            viewBinding.statusBarBackground.topPadding = insets.systemWindowInsetTop
            viewBinding.coordinatorLayout.topPadding = insets.systemWindowInsetTop
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener { actions.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun renderView(viewState: BusLineViewState) {
        // The checks are ordered, so loading hides any failure or success flags set at the same
        // time.
        when {
            viewState.isLoading -> {
                viewBinding.busLineProgress.showView()
                viewBinding.busLineInfoText.hideView()
            }

            viewState.isFailure -> {
                viewBinding.busLineProgress.hideView()
                viewBinding.busLineInfoText.showView()
                viewBinding.busLineInfoText.text = getString(TranslationsR.string.error_occurred)
            }

            viewState.isSuccess -> {
                viewBinding.busLineProgress.hideView()
                // An empty success shows the no-timetable message, and the empty list is still
                // submitted.
                if (viewState.busLinesItems.isEmpty()) {
                    viewBinding.busLineInfoText.showView()
                    viewBinding.busLineInfoText.text = getString(CommonModelR.string.no_timetable_available)
                } else {
                    viewBinding.busLineInfoText.hideView()
                }
                // A new list copy is submitted, not the view state's own list.
                viewBinding.busLineList.submitList(viewState.busLinesItems.toMutableList())
            }
        }
    }

    private fun openBusDirections(busLine: BusLine) {
        // Only the line id is passed; BusDirectionDialog reads it with getBusLineId and loads its
        // directions.
        findNavController().navigate(
            R.id.action_busLineListFragment_to_busDirectionDialog,
            Bundle().putBusLineId(busLine.id)
        )
    }
}
