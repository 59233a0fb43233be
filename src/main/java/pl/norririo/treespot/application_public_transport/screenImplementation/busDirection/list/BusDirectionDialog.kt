/*
 * Shows a dialog that lists a line's directions. The view is inflated through a lazy binding and
 * returned from onCreateView. onViewStateRestored sets up the list and its click handler, observes
 * the view model's state and starts loading with the line id from the arguments. renderView
 * switches the progress indicator, info text, title and list by state. A row click navigates to
 * the line detail, passing that direction's id.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewState
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.framework_public_transport.databinding.DialogBusDirectionBinding
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busLine.model.getBusLineId
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * The directions of the line of the arguments; a direction opens the line's detail in that direction.
 */
class BusDirectionDialog : DialogFragment() {

    /**
     * Inflated on first access, which happens in onCreateView, using the fragment's own
     * layoutInflater.
     */
    private val viewBinding by lazyFragment { DialogBusDirectionBinding.inflate(layoutInflater) }

    /**
     * Obtained for the navigation destination feature_bus_direction_dialog rather than for this
     * fragment alone.
     */
    private val viewModel by navGraphViewModel<BusDirectionViewModel>(R.id.feature_bus_direction_dialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is ignored; the binding root is the dialog's content.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This setup runs again each time the view is restored, so the list adapter and click
        // listener are rebuilt for every new view.
        viewBinding.busDirectionList.initialize(BusDirectionViewHolderManager(), LinearLayoutManager(context))
        viewBinding.busDirectionList.onRowClickedListener(::openBusLineDetail)

        // The observer is tied to viewLifecycleOwner, so it goes away with the view; null states
        // never reach renderView.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        // Without a line id in the arguments nothing is loaded and the dialog keeps its laid-out
        // state; otherwise load is called again on every restoration.
        arguments?.getBusLineId()?.let { viewModel.load(it) }
    }

    private fun renderView(viewState: BusDirectionViewState) {
        // The flags are checked in order, so loading wins over failure and failure wins over
        // success when more than one is set.
        when {
            viewState.isLoading -> {
                viewBinding.busDirectionProgress.showView()
                viewBinding.busDirectionInfo.hideView()
            }

            viewState.isFailure -> {
                viewBinding.busDirectionProgress.hideView()
                viewBinding.busDirectionInfo.showView()
                viewBinding.busDirectionInfo.text = getString(TranslationsR.string.error_occurred)
            }

            viewState.isSuccess -> {
                viewBinding.busDirectionProgress.hideView()
                // A successful but empty result shows the no-timetable message, and the empty list
                // is still submitted below.
                if (viewState.busDirections.isEmpty()) {
                    viewBinding.busDirectionInfo.showView()
                    viewBinding.busDirectionInfo.text = getString(CommonModelR.string.no_timetable_available)
                } else {
                    viewBinding.busDirectionInfo.hideView()
                }
                // The title comes from the first direction's line, so with no directions it keeps
                // its previous text.
                viewState.busDirections.firstOrNull()?.let {
                    viewBinding.titleText.text = "${it.busLine.name} - ${getString(TranslationsR.string.directions)}"
                }
                // toMutableList submits a new list instance rather than the state's own list.
                viewBinding.busDirectionList.submitList(viewState.busDirections.toMutableList())
            }
        }
    }

    private fun openBusLineDetail(busDirection: BusDirection) {
        // Only the direction id is passed; the detail screen reads it with getBusDirectionId and
        // loads the rest itself.
        findNavController().navigate(
            R.id.action_busDirectionDialog_to_busLineDetailFragment,
            Bundle().putBusDirectionId(busDirection.id)
        )
    }
}
