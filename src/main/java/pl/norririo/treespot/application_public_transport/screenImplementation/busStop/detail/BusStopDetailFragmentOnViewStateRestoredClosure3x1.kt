/*
 * Opens the timetable screen for one direction of a bus stop. When called with a BusDirection, it
 * puts the stored stop id and that direction's id into a Bundle and passes both to the fragment's
 * NavController with the timetable action.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.putBusDirectionId
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

internal class BusStopDetailFragmentOnViewStateRestoredClosure3x1(
    private val busStopId: BusStopId?,
    private val fragment: BusStopDetailFragment
) : (BusDirection) -> Unit {
    override fun invoke(busDirection: BusDirection) {
        val bundle = Bundle()
        // busStopId must be non-null by the time this runs, or the !! check throws here.
        bundle.putBusStopId(busStopId!!)
        bundle.putBusDirectionId(busDirection.id)
        fragment.findNavController().navigate(
            R.id.action_busStopDetailFragment_to_timetableFragment, bundle
        )
    }
}
