/*
 * Fills one list row for a journey leg, either a bus ride or a walk, and routes taps on its stop
 * names and arrows to a callback with that stop's id. bind switches on the node kind to show
 * either the line name or the walk icon, then sets the times and duration common to both kinds.
 * Click handlers are set again on every bind, so a reused row reports the stops of the leg it now
 * shows.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.find_connection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId

class BusNodeViewHolder(
    itemView: View,
    private val onBusStopArrowClick: (BusStopId) -> Unit
) : BaseViewHolder<BusNode>(itemView) {
    private val busLineName: TextView = itemView.findViewById(R.id.bus_line_name)
    private val firstStopName: TextView = itemView.findViewById(R.id.first_stop_name)
    private val lastStopName: TextView = itemView.findViewById(R.id.last_stop_name)
    private val nodeIcon: ImageView = itemView.findViewById(R.id.node_icon)
    private val totalTime: TextView = itemView.findViewById(R.id.total_time)
    private val arriveTime: TextView = itemView.findViewById(R.id.arrive_time)
    private val departureTime: TextView = itemView.findViewById(R.id.departure_time)
    private val firstStopArrow: ImageView = itemView.findViewById(R.id.ic_arrow_first_stop)
    private val lastStopArrow: ImageView = itemView.findViewById(R.id.ic_arrow_last_stop)

    override fun bind(position: Int, entity: BusNode) {
        when (entity) {
            is BusNode.NormalNode -> with(entity) {
                // Each branch sets both the icon and the line name, because a reused row may still
                // show what the other kind needed.
                nodeIcon.hideView()
                busLineName.showView()
                busLineName.text = entity.busLine.name
                firstStopName.text = entity.startBusStop.name
                lastStopName.text = entity.endBusStop.name
                prepareFirstLastNodeClick(entity.startBusStop.id, entity.endBusStop.id)
            }

            is BusNode.WalkNode -> with(entity) {
                nodeIcon.showView()
                busLineName.hideView()
                firstStopName.text = entity.startBusStop.name
                lastStopName.text = entity.endBusStop.name
                prepareFirstLastNodeClick(entity.startBusStop.id, entity.endBusStop.id)
            }
        }
        // Set after the when because both node kinds carry a start time, end time and duration.
        departureTime.text = entity.startTime
        arriveTime.text = entity.endTime
        totalTime.text = entity.duration.toStringMinute()

    }

    /**
     * Handlers close over the ids given here, so they must be set on each bind rather than once in
     * the constructor.
     */
    private fun prepareFirstLastNodeClick(startBusStopId: BusStopId, lastBusStopId: BusStopId) {
        // The start stop's arrow and name are passed to compoundClick together with a handler that
        // reports the start stop id.
        compoundClick(firstStopArrow, firstStopName) {
            onBusStopArrowClick(startBusStopId)
        }
        compoundClick(lastStopArrow, lastStopName) {
            onBusStopArrowClick(lastBusStopId)
        }
    }
}
