/*
 * A click handler, of type (View) -> Unit, that navigates from the fragment to the public
 * transport intro screen and passes the captured bus stop id, when there is one, through
 * putLastBusStopId.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putLastBusStopId

internal class BusStopDetailFragmentOnViewStateRestoredClosure6(
    private val busStopId: BusStopId?,
    private val fragment: BusStopDetailFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val bundle = Bundle()
        // With a null busStopId the bundle stays empty, so navigation still happens but the
        // destination receives no last stop.
        busStopId?.let { bundle.putLastBusStopId(it) }
        fragment.findNavController().navigate(
            R.id.action_busStopDetailFragment_to_publicTransportIntroFragment,
            bundle
        )
    }
}
