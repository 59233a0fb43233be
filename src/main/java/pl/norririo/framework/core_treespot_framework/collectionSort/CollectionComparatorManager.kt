/*
 * Finds comparators in a fixed list by id and rebuilds one from a stored CollectionSortOption,
 * applying that option's reversed flag.
 */
package pl.norririo.framework.core_treespot_framework.collectionSort

import pl.norririo.library.baseEntity.IdentifiableEntity

class CollectionComparatorManager<T : IdentifiableEntity>(private val comparatorList: List<CollectionComparator<T>>) {

    fun getByCollectionSortOption(collectionSortOption: CollectionSortOption): CollectionComparator<T>? {

        // The copy leaves the list entry unchanged; an unknown id gives null.
        return getById(collectionSortOption.id)?.copy(reversed = collectionSortOption.reversed)
    }

    fun getById(id: Int): CollectionComparator<T>? {
        // The first match wins, so later entries with a duplicate id are never returned.
        comparatorList.forEach {
            if (it.id == id) {
                return it
            }
        }

        return null
    }
}
