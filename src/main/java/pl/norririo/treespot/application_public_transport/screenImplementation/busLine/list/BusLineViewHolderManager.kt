/*
 * Turns bus line list items into rows. The item's type index becomes the row's view type, and that
 * view type later picks both the layout to inflate and the holder that binds it. Header rows get
 * the header holder and their own layout.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineListItem
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineViewType

/**
 * Rows of the bus line list: a header for each type of transport, followed by its lines.
 */
internal class BusLineViewHolderManager : ViewHolderManager<BusLineListItem>() {

    override fun getType(item: BusLineListItem, position: Int): Int = item.type.index

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<out BusLineListItem> = when (viewType) {
        // Only the header index is matched. Any other index, including an unknown one, falls
        // through to the plain bus line row.
        BusLineViewType.HEADER.index ->
            BusLineHeaderViewHolder(inflater.inflate(R.layout.row_bus_line_header, parent, false))
        else ->
            BusLineViewHolder(inflater.inflate(R.layout.row_bus_line, parent, false))
    }
}
