package pl.norririo.treespot.componentFavourites.model.widget

import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Told when the user adds the item to the favourites or removes it from them.
 */
interface FavouritesStateListener {

    fun onAdded(itemId: ItemId)

    fun onRemoved(itemId: ItemId)
}
