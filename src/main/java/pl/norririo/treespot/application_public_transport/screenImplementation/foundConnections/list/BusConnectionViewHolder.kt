/*
 * Fills one bus connection row with departure and arrival clock times, total duration, and the
 * wait until departure, shown in hours or minutes. The wait turns the error colour when departure
 * is close. A nested horizontal node list shows the connection's legs, and its taps are passed on
 * to the row.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import com.google.android.material.R as MaterialR
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.setTextColorAttrResource
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busConnections.BusNodeList
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection

class BusConnectionViewHolder(itemView: View) : BaseViewHolder<BusConnection>(itemView) {

    private val departureTime: TextView = itemView.findViewById(R.id.departure_time)
    private val arriveHour: TextView = itemView.findViewById(R.id.arrive_hour)
    private val totalTime: TextView = itemView.findViewById(R.id.total_time)
    private val waitTime: TextView = itemView.findViewById(R.id.wait_time)
    private val timeUnit: TextView = itemView.findViewById(R.id.time_unit)
    private val nodes: BusNodeList = itemView.findViewById(R.id.nodes)

    /**
     * Every field is set on each call, because a recycled holder still shows whatever it was last
     * bound to.
     */
    override fun bind(position: Int, entity: BusConnection) {
        // HH:mm gives a 24-hour clock, so 14:05 shows as "14:05" and not "2:05".
        departureTime.text = entity.dateStart.toDefaultString(SimpleDateFormat("HH:mm"))
        arriveHour.text = entity.dateEnd.toDefaultString(SimpleDateFormat("HH:mm"))

        totalTime.text = entity.duration.toStringMinute()
        val minutesToDeparture = entity.minutesToDeparture
        // Above 60 minutes only whole hours are shown, truncated by toInt: 125 minutes gives 2.08,
        // shown as "2" with the hours plural. Exactly 60 stays as "60" minutes.
        if (minutesToDeparture > 60) {
            val hours = (minutesToDeparture / 60.0).toInt()
            waitTime.text = hours.toString()
            // The hour count picks the plural form, so the unit word agrees with the number shown.
            timeUnit.text = itemView.resources.getQuantityText(TranslationsR.plurals.hours_text, hours)
        } else {
            waitTime.text = entity.minutesToDeparture.toString()
            timeUnit.text = itemView.resources.getQuantityText(TranslationsR.plurals.minutes_text, entity.minutesToDeparture)
        }

        // Five minutes or fewer, including zero or a negative count, gets the error colour. Both
        // branches set a colour so a recycled row does not keep the red.
        if (minutesToDeparture <= 5) {
            waitTime.setTextColorAttrResource(MaterialR.attr.colorError)
        } else {
            waitTime.setTextColorAttrResource(MaterialR.attr.colorOnBackground)
        }
        // The node list gets a new manager and a new horizontal layout manager on every bind.
        nodes.initialize(
            BusNodeViewHolderManager(), LinearLayoutManager(
                itemView.context, RecyclerView.HORIZONTAL, false
            )
        )
        // A tap on a node runs the row's own click handling, so tapping the legs acts like tapping
        // the connection.
        nodes.onRowClickedListener {
            itemView.callOnClick()
        }
        // The nodes are copied into a new mutable list before being submitted.
        nodes.submitList(entity.nodes.toMutableList())
    }
}
