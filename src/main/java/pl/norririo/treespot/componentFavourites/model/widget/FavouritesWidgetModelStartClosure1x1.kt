/*
 * Collects the favourites flow for as long as the calling coroutine lives. Each id list becomes a
 * flag telling whether this item's raw id is in it, and each flag is passed to
 * FavouritesWidgetModelStartClosure1x1x1.
 */
package pl.norririo.treespot.componentFavourites.model.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import pl.norririo.treespot.guideCommon.item.ItemId

// Follows the favourites and reports whether the item is among them.
internal class FavouritesWidgetModelStartClosure1x1(
    private val model: FavouritesWidgetModel,
    private val itemId: ItemId
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.favouritesRepository.observeAll()
            .map { ids -> ids.contains(itemId.rawValue) }
            .collect(FavouritesWidgetModelStartClosure1x1x1(model))
    }
}
