/*
 * Applies the name filter and the user-location sort to items that are already loaded, running on
 * the default dispatcher. Modifiers are folded in list order, each one working on the previous
 * result, so a name filter placed before a sort shrinks what gets sorted. Every other modifier
 * passes the list through unchanged.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler

/**
 * Filters loaded items by name (ignoring case and Polish signs) and sorts them by the distance from the user.
 */
class ListPositionableItemModifierHandler<T : BasePositionableItem> : ItemOutModifierHandler<T> {

    override suspend fun handle(modifiers: List<ItemModifier>, items: List<T>): List<T> =
        withContext(DispatcherProvider.default) {
            // ascending true puts the item nearest latLngAlt first. With two UserLocation
            // modifiers, the later one decides the final order.
            modifiers.fold(items) { list, modifier ->
                when (modifier) {
                    is ItemModifier.Name -> NameQueryFilter<T>(modifier.name).filter(list)
                    is ItemModifier.Sort.UserLocation ->
                        if (modifier.ascending) list.sortedBy { it.position.distanceToPoint(modifier.latLngAlt) }
                        else list.sortedByDescending { it.position.distanceToPoint(modifier.latLngAlt) }
                    else -> list
                }
            }
        }
}
