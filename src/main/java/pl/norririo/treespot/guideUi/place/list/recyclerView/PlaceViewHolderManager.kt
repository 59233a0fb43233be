/*
 * Tells the shared recycler-view adapter how to build place rows. getType returns 0 for every
 * place, so all rows share a single view type. Each holder inflates row_place and receives the
 * favourites callback, which reports an item id with a flag.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideUi.R

internal class PlaceViewHolderManager(
    private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppPlace>() {

    override fun getType(item: AppPlace, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<AppPlace> = PlaceViewHolder(
        layoutInflater.inflate(R.layout.row_place, parent, false), onFavouritesClick
    )
}
