/*
 * Supplies rows for the timetable list. It inflates row_timetable into a BusHourViewHolder and
 * reports the same view type for every item.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.timetable.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusHour

internal class BusHourViewHolderManager : ViewHolderManager<BusHour>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater,
    ): BaseViewHolder<BusHour> =
        BusHourViewHolder(inflater.inflate(R.layout.row_timetable, parent, false))

    override fun getType(
        item: BusHour,
        position: Int,
    ): Int {
        // Every BusHour gets type 0, so all rows share one layout and createViewHolder never needs
        // to branch on viewType.
        return 0
    }

}
