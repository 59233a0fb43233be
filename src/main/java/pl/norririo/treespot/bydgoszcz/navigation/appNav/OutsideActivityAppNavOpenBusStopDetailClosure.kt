/*
 * A function object that, when invoked with a Bundle, writes the bus stop id it was constructed
 * with into that bundle.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.os.Bundle
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.model.putBusStopId

internal class OutsideActivityAppNavOpenBusStopDetailClosure(
    private val busStopId: BusStopId
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putBusStopId(busStopId)
    }
}
