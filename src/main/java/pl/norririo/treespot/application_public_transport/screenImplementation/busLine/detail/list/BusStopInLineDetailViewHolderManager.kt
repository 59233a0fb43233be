/*
 * Creates bus stop row holders by inflating row_bus_stop_in_detail against the parent without
 * attaching it, and gives every row one view type.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class BusStopInLineDetailViewHolderManager : ViewHolderManager<BusStop>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<BusStop> {
        return BusStopInLineDetailViewHolder(inflater.inflate(R.layout.row_bus_stop_in_detail, parent, false))
    }

    override fun getType(item: BusStop, position: Int): Int {
        // Every item reports type 0, so all rows share one holder kind and createViewHolder never
        // branches on viewType.
        return 0
    }
}
