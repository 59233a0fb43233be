/*
 * Tells the list's diffing which bus connections are the same trip and forces every kept row to be
 * bound again.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list

import androidx.recyclerview.widget.DiffUtil
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection

class BusConnectionDiff :
    DiffUtil.ItemCallback<BusConnection>() {
    override fun areItemsTheSame(
        oldItem: BusConnection,
        newItem: BusConnection
    ): Boolean {

        // Identity is decided by equalsById, so a connection whose other fields change keeps its
        // row instead of being removed and re-added.
        return oldItem.equalsById(newItem)
    }

    /**
     * DiffUtil treats each matched pair as changed, so bind runs on every update.
     */
    override fun areContentsTheSame(
        oldItem: BusConnection,
        newItem: BusConnection
    ): Boolean {
        // Always rebind, so the time to departure stays current
        return false
    }
}
