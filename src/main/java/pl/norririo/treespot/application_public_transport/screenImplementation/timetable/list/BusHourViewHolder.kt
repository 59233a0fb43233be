/*
 * View holder for one timetable row that shows a BusHour, with the hour in one text view and its
 * minutes in the other.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.timetable.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusHour

internal class BusHourViewHolder(
    itemView: View,
) : BaseViewHolder<BusHour>(itemView) {

    /**
     * Both views are looked up once, when the holder is created, and reused on every bind.
     */
    private val hour: TextView = itemView.findViewById(R.id.hour)
    private val minuteList: TextView = itemView.findViewById(R.id.minuteList)

    override fun bind(
        position: Int,
        entity: BusHour,
    ) {
        // The position is not used, so the row's content depends only on the BusHour.
        hour.text = entity.hour
        minuteList.text = entity.minute
    }

}
