/*
 * Builds list rows for events, handing each row holder the favourites callback it was given.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup

import kotlin.Pair

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.R
import pl.norririo.treespot.guideCommon.item.ItemId

class EventViewHolderManager(private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit) : ViewHolderManager<AppEvent>() {

    /**
     * Passing parent with attachToRoot false gives the row its layout params without adding it,
     * since the list attaches rows itself.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppEvent> =
            inflater.inflate(R.layout.row_event, parent, false).let { EventViewHolder(it, onFavouritesClick) }

    /**
     * Every item reports type 0, so createViewHolder never needs to branch on viewType.
     */
    override fun getType(item: AppEvent, position: Int) = 0
}
