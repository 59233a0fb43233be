/*
 * Collects SQL Where conditions keyed by the column or expression they filter, so each key holds
 * one condition and re-adding replaces it. Conditions arrive ready-made, from a FilterOption, or
 * from a callback given the column text; the month, day and year variants first wrap the column in
 * strftime.
 */
package pl.norririo.library.sqlbuilder.filter

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class FilterCreator {

    // Date-part filters wrap the column in strftime(<format>, column)
    private val sqlFilterTimePrefix = "strftime("

    protected val wheresMap: MutableMap<String, Where> = HashMap()

    /**
     * Live view of the map's values: it reflects later adds and removals, and its order follows
     * HashMap, not insertion.
     */
    val wheres: Collection<Where>
        get() = wheresMap.values

    fun clearFilter() {
        wheresMap.clear()
    }

    fun addToFilter(column: String, where: Where) {
        wheresMap[column] = where
    }

    fun addToFilter(filterOption: FilterOption) {
        wheresMap[filterOption.column] = filterOption.toWhere()
    }

    fun addToFilter(column: String, func: (String) -> FilterOption) {
        wheresMap[column] = func(column).toWhere()
    }

    fun addToFilterMonth(column: String, func: (String) -> FilterOption) {
        // For column created, both key and callback argument are strftime('%m', created), so
        // removing it needs that exact text.
        wheresMap[sqlFilterTimePrefix + "'%m', " + column + ")"] = func(sqlFilterTimePrefix + "'%m', " + column + ")").toWhere()
    }

    fun addToFilterDay(column: String, func: (String) -> FilterOption) {
        wheresMap[sqlFilterTimePrefix + "'%d', " + column + ")"] = func(sqlFilterTimePrefix + "'%d', " + column + ")").toWhere()
    }

    fun addToFilterYear(column: String, func: (String) -> FilterOption) {
        wheresMap[sqlFilterTimePrefix + "'%Y', " + column + ")"] = func(sqlFilterTimePrefix + "'%Y', " + column + ")").toWhere()
    }


    fun clear() {
        wheresMap.clear()
    }

    fun removeFromFilter(column: String) {
        if (wheresMap.containsKey(column))
            wheresMap.remove(column)
    }

    /**
     * Replaces the target's conditions rather than merging; both maps then reference the same
     * Where objects.
     */
    fun copyTo(filterCreator: FilterCreator) {
        filterCreator.wheresMap.clear()
        filterCreator.wheresMap.putAll(wheresMap)
    }
}
