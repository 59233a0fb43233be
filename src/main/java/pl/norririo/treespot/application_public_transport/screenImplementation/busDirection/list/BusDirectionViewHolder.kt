/*
 * Binds one direction to a list row by writing the direction's name into the row's first child
 * text view.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection

class BusDirectionViewHolder(itemView: View) : BaseViewHolder<BusDirection>(itemView) {

    // The row is a card holding only the direction's name
    private val busDirectionName = (itemView as ViewGroup).getChildAt(0) as TextView

    override fun bind(position: Int, entity: BusDirection) {
        // Every bind overwrites the text, so a recycled row never keeps the name of a previous
        // direction.
        busDirectionName.text = entity.name
    }
}
