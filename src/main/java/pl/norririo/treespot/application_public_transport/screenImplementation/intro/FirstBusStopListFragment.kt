/*
 * Reuses the bus-stop list to choose the first stop. The map button is hidden, and tapping a stop
 * passes its id to the intro view model, clears the search and returns to the previous screen.
 * Both view models are scoped to the public-transport navigation graph, so this state is shared
 * across that graph.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.BusStopListFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.BusStopViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class FirstBusStopListFragment : BusStopListFragment() {

    private val publicTransportIntroViewModel by navGraphViewModel<PublicTransportIntroViewModel>(
        R.id.graph_public_transport
    )

    override val viewModel by navGraphViewModel<BusStopViewModel>(
        R.id.graph_public_transport
    )

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The button is hidden again each time view state is restored.
        viewBinding.busStopListMapButton.hideView()
    }

    override fun onStopClick(busStop: BusStop) {
        // The id is stored before the pop, so the screen below sees the chosen stop when it
        // resumes.
        publicTransportIntroViewModel.setFirstStop(busStop.id)
        // The query lives in the graph-scoped view model, so clearing it stops an old search from
        // reappearing.
        viewModel.clearQuery()
        findNavController().popBackStack()
    }
}
