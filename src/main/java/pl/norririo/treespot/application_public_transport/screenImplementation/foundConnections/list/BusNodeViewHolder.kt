/*
 * Draws one leg of a connection: a walking leg shows only an icon, and a bus leg shows only its
 * line name.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode

class BusNodeViewHolder(itemView: View) : BaseViewHolder<BusNode>(itemView) {

    private val busLineName = itemView.findViewById<TextView>(R.id.bus_line_name)
    private val nodeIcon = itemView.findViewById<ImageView>(R.id.node_icon)
    /**
     * Each branch sets the visibility of both views, since a recycled row may last have shown the
     * other kind of node.
     */
    override fun bind(position: Int, entity: BusNode) {
        if (entity is BusNode.WalkNode) {
            nodeIcon.showView()
            busLineName.hideView()
        } else if (entity is BusNode.NormalNode) {
            nodeIcon.hideView()
            busLineName.showView()
            busLineName.text = entity.busLine.name
        }

    }


}
