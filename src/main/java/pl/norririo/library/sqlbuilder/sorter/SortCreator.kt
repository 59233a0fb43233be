/*
 * Keeps sort options keyed by column, so adding an option for a column already present replaces
 * the earlier one while the column keeps its original position in iteration order.
 */
package pl.norririo.library.sqlbuilder.sorter

class SortCreator {

    protected val sortMap: MutableMap<String, SortOption> = mutableMapOf()

    fun getSortOptions(): Collection<SortOption> {
        return sortMap.values
    }

    fun clearSorter() {
        sortMap.clear()
    }

    fun addToSorter(sortOption: SortOption) {
        sortMap[sortOption.column] = sortOption
    }

    fun addToSorter(column: String, func: (column: String) -> SortOption) {
        sortMap[column] = func.invoke(column)
    }

    fun removeFromSorter(column: String) {
        if (sortMap.containsKey(column))
            sortMap.remove(column)
    }

    /**
     * Replaces the target's options with this one's; the SortOption objects themselves are shared
     * between both creators.
     */
    fun copyTo(sortCreator: SortCreator) {
        sortCreator.sortMap.clear()
        sortCreator.sortMap.putAll(sortMap)
    }
}
