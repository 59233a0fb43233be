/*
 * Creates the rows of the direction list. Every item reports view type 0, so one holder kind,
 * inflated from row_bus_direction, serves all rows.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection

class BusDirectionViewHolderManager : ViewHolderManager<BusDirection>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<BusDirection> {
        // attachToRoot is false: the parent supplies the layout parameters, and the RecyclerView
        // attaches the row itself.
        return BusDirectionViewHolder(inflater.inflate(R.layout.row_bus_direction, parent, false))
    }

    override fun getType(item: BusDirection, position: Int): Int = 0
}
