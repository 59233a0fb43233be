/*
 * Supplies NearbyPlaceViewHolder rows for a list of AppPlace items. getType returns 0 for every
 * item, so createViewHolder ignores viewType and always inflates row_nearby_place without
 * attaching it to parent.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.nearby

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.framework_public_transport.R

class NearbyPlaceViewHolderManager : ViewHolderManager<AppPlace>() {

    override fun getType(item: AppPlace, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<AppPlace> {

        val view = inflater.inflate(R.layout.row_nearby_place, parent, false)
        return NearbyPlaceViewHolder(view)
    }
}
