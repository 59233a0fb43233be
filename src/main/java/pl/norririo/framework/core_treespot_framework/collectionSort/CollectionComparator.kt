/*
 * Holds a named, numbered comparison over IdentifiableEntity items plus a reversed flag, and can
 * reduce itself to a plain CollectionSortOption.
 */
package pl.norririo.framework.core_treespot_framework.collectionSort

import pl.norririo.library.baseEntity.IdentifiableEntity

data class CollectionComparator<in T : IdentifiableEntity>(
    var name: String,
    val id: Int,
    val reversed: Boolean,
    val comparator: (T, T) -> Int
){
    /**
     * Leaves out the comparator function, so the option keeps only name, id and flag.
     */
    fun createCollectionSortOption():CollectionSortOption{
        return CollectionSortOption(
            name = this.name,
            id = this.id,
            reversed = this.reversed
        )
    }
}
