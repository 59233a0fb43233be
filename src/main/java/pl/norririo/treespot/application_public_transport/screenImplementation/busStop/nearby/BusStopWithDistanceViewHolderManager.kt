/*
 * Builds rows for a list of BusStopWithDistance items. Every item reports view type 0, so each row
 * is inflated from row_bus_stop_with_distance and wrapped in a BusStopWithDistanceViewHolder.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.nearby

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistance
import pl.norririo.treespot.framework_public_transport.R

class BusStopWithDistanceViewHolderManager :
    ViewHolderManager<BusStopWithDistance>() {

    override fun getType(item: BusStopWithDistance, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<BusStopWithDistance> {

        // Passing parent with attachToRoot false lets the layout parameters resolve against the
        // list while leaving attachment to the list itself.
        val view = inflater.inflate(R.layout.row_bus_stop_with_distance, parent, false)
        return BusStopWithDistanceViewHolder(view)
    }
}
