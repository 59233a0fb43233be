/*
 * Builds the list's view holders: every row reports view type 0, so each one is a PoiViewHolder
 * over row_map_poi, inflated with the parent's layout params but left for the RecyclerView to
 * attach.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideUi.R

class PoiViewHolderManager : ViewHolderManager<MapRoutePoiRow>() {
    override fun getType(item: MapRoutePoiRow, position: Int) = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<MapRoutePoiRow> {
        return PoiViewHolder(inflater.inflate(R.layout.row_map_poi, parent, false))
    }
}
