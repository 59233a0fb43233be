/*
 * Click handler used as a (View) -> Unit function. It packs the stored destination stop id into a
 * new Bundle and navigates from the found-connections screen to the bus stop detail screen.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

internal class FoundConnectionsFragmentOnViewStateRestoredClosure6(
    private val lastBusStopId: BusStopId?,
    private val fragment: FoundConnectionsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        Bundle().apply {
            // lastBusStopId must be non-null by the time the view is clicked, or !! throws.
            putBusStopId(lastBusStopId!!)
        }.let {
            fragment.findNavController().navigate(
                R.id.action_foundConnectionsFragment_to_busStopDetailFragment, it
            )
        }
    }
}
