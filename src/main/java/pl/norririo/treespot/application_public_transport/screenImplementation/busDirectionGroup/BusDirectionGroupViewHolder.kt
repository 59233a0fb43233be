/*
 * Binds one BusDirectionGroup row by showing its line name and filling a nested BusDirectionList
 * with that group's directions. A click on any direction row is passed to the callback the holder
 * was built with.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirectionGroup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.BusDirectionViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busDirection.BusDirectionList
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup

class BusDirectionGroupViewHolder(
    val containerView: View,
    val onBusDirectionClick: (BusDirection) -> Unit
) : BaseViewHolder<BusDirectionGroup>(containerView) {

    private val busLineName: TextView = itemView.findViewById(R.id.bus_line_name)
    private val busDirectionList: BusDirectionList = itemView.findViewById(R.id.bus_direction_list)

    override fun bind(position: Int, entity: BusDirectionGroup) {
        busLineName.text = entity.busLine.name
        // Initialize runs on every bind, so a recycled holder gets a new
        // BusDirectionViewHolderManager and LinearLayoutManager each time it shows another group.
        busDirectionList.initialize(
            viewHolderManager = BusDirectionViewHolderManager(),
            layoutManager = LinearLayoutManager(containerView.context)
        )
        busDirectionList.onRowClickedListener { onBusDirectionClick(it) }
        // Calling toMutableList hands the nested list a new mutable copy rather than the entity's
        // own list.
        busDirectionList.submitList(entity.busDirections.toMutableList())
    }

}
