/*
 * Creates the row view holders for a list of AppEvent thumbnails. Each row inflates
 * row_thumbnail_event without attaching it to the parent and is bound by EventViewHolder, which
 * also gets the favourites callback.
 */
package pl.norririo.treespot.componentEvent.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.Pair
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.R
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolder
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The callback takes a pair of an item id and a Boolean, and it is passed unchanged to every
 * holder created here.
 */
class ThumbnailEventViewHolderManager(private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit) :
    ViewHolderManager<AppEvent>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppEvent> =
        EventViewHolder(inflater.inflate(R.layout.row_thumbnail_event, parent, false), onFavouritesClick)

    // Single view type for all thumbnail rows
    override fun getType(item: AppEvent, position: Int): Int = 0
}
