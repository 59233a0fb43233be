/*
 * Tells the recycler list how to build views for stage rows, all sharing one view type and layout.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.componentMainMap.R
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class TripStageViewHolderManager : ViewHolderManager<MapRouteStageRow>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<MapRouteStageRow> {
        // Passing parent with false gives layout params without attaching; the list attaches the
        // view itself.
        return MapRouteStageViewHolder(inflater.inflate(R.layout.row_map_trip_stage, parent, false))
    }

    override fun getType(item: MapRouteStageRow, position: Int) = 0
}
