/*
 * Creates the rows for the nested node list, with every node using the same row_node layout and
 * BusNodeViewHolder.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode

class BusNodeViewHolderManager :
    ViewHolderManager<BusNode>() {
    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself, while the
     * parent still supplies layout params.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<BusNode> =
        BusNodeViewHolder(inflater.inflate(R.layout.row_node, parent, false))

    /**
     * Returns 0 for every node, so the list has one view type.
     */
    override fun getType(item: BusNode, position: Int): Int = 0
}
