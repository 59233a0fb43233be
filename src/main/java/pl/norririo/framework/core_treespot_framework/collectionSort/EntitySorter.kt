package pl.norririo.framework.core_treespot_framework.collectionSort

import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * Sorts entities by the sort option the user chose, with the comparators of [comparatorManager].
 */
class EntitySorter<T : IdentifiableEntity>(private val comparatorManager: CollectionComparatorManager<T>) {

    /** @return [entities] sorted by [sortOption], unchanged when no comparator has its id */
    fun sort(entities: List<T>, sortOption: CollectionSortOption): List<T> {
        val comparator = comparatorManager.getByCollectionSortOption(sortOption) ?: return entities
        val sorted = entities.sortedWith { first, second -> comparator.comparator(first, second) }
        return if (comparator.reversed) sorted.reversed() else sorted
    }
}
