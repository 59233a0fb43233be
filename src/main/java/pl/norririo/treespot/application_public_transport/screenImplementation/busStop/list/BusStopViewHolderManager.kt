/*
 * Supplies bus stop rows to a list adapter. getType returns 0 for every item, so all rows share
 * one layout and one holder class.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class BusStopViewHolderManager: ViewHolderManager<BusStop>() {

    override fun getType(item: BusStop, position: Int): Int {
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<BusStop> {
        // attachToRoot is false because the list adds the row to the parent itself; the parent is
        // used only for layout params.
        return BusStopViewHolder(inflater.inflate(R.layout.row_bus_stop, parent, false))
    }
}
