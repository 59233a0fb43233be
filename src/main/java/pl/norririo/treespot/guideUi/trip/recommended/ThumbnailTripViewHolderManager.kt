/*
 * Creates list rows for trips from the thumbnail row layout, binding each one with a
 * TripViewHolder that receives the favourites click callback. Every item reports view type 0, so
 * all rows share one holder kind.
 */
package pl.norririo.treespot.guideUi.trip.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.trip.list.TripViewHolder

internal class ThumbnailTripViewHolderManager(
    private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit,
) : ViewHolderManager<AppTrip>() {

    override fun getType(item: AppTrip, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int, parent: ViewGroup, inflater: LayoutInflater
    ): BaseViewHolder<AppTrip> = R.layout.row_thumbnail_trip
        .let { inflater.inflate(it, parent, false) }
        .let { view -> TripViewHolder(view, onFavouritesClick) }
}
