/*
 * Creates the rows for journey nodes: each holder gets a freshly inflated row_bus_node view and
 * the same stop-arrow callback. Every item reports view type 0, so bus and walk nodes share one
 * layout and the holder picks what to show.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.find_connection

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId

class BusNodeViewHolderManager(private val onBusStopArrowClick: (BusStopId) -> Unit) :
    ViewHolderManager<BusNode>() {
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<BusNode> {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return BusNodeViewHolder(
            inflater.inflate(R.layout.row_bus_node, parent, false),
            onBusStopArrowClick
        )
    }

    override fun getType(item: BusNode, position: Int) = 0
}
