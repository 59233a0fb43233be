/*
 * Binds a bus line header row by showing a title built from the item's form of transport and its
 * bus type name.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.treespot.publicTransportCommon.busLine.model.resourceId

internal class BusLineHeaderViewHolder(itemView: View) : BaseViewHolder<BusLineListItem.BusLineHeader>(itemView) {

    /**
     * Looked up once when the holder is created, so each bind only sets text on a recycled row.
     */
    private val busLineTitle: TextView = itemView.findViewById(R.id.bus_line_title)

    override fun bind(position: Int, entity: BusLineListItem.BusLineHeader) {
        // Joins the two parts with one space. For example, a resource string "Bus" and a type name
        // "Night" give "Bus Night".
        busLineTitle.text =
            itemView.context.getString(entity.formOfTransport.resourceId()) + " " + entity.busTypeName
    }
}
