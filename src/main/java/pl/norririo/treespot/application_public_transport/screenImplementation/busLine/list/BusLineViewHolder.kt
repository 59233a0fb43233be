/*
 * Shows one bus line row: the name text view is looked up once when the holder is created, and
 * each bind writes the bound line's name into it.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem

internal class BusLineViewHolder(itemView: View) : BaseViewHolder<BusLineListItem.BusLineItem>(itemView) {

    private val busLineName: TextView = itemView.findViewById(R.id.bus_line_name)

    override fun bind(position: Int, entity: BusLineListItem.BusLineItem) {
        busLineName.text = entity.busLine.name
    }
}
