/*
 * Builds a query over the store_open_time table through chained calls that add selected columns,
 * filters or sort order to state held by BaseSqlBuilder, each returning the same builder.
 * prepareOpenTime combines them to fetch one store's open-time row that is valid on a given date,
 * lowest weight first.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import java.util.Date

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

class StoreOpenTimeSqlBuilder : BaseSqlBuilder() {

    override fun idColumn(): String = "store_open_time.id"

    override val tableName: String = "store_open_time"

    /**
     * Adds the start columns for days 1 to 7, then the end columns in the same day order.
     */
    fun withOpenTime(): StoreOpenTimeSqlBuilder {
        columns.add("store_open_time.day_1_start")
        columns.add("store_open_time.day_2_start")
        columns.add("store_open_time.day_3_start")
        columns.add("store_open_time.day_4_start")
        columns.add("store_open_time.day_5_start")
        columns.add("store_open_time.day_6_start")
        columns.add("store_open_time.day_7_start")
        columns.add("store_open_time.day_1_end")
        columns.add("store_open_time.day_2_end")
        columns.add("store_open_time.day_3_end")
        columns.add("store_open_time.day_4_end")
        columns.add("store_open_time.day_5_end")
        columns.add("store_open_time.day_6_end")
        columns.add("store_open_time.day_7_end")
        return this
    }


    /**
     * The caller builds the condition from the table-qualified column name, for example {
     * FilterOption.EQ(it, 5) }.
     */
    fun filterByStoreId(func: (column: String) -> FilterOption): StoreOpenTimeSqlBuilder {
        filterCreator.addToFilter(
            func("${tableName}.store_id"))
        return this
    }

    /**
     * Keeps rows whose range contains the date, with a null bound treated as open-ended. Both
     * comparisons are strict, so a row whose date_start or date_end equals the formatted date
     * fails that bound. Each bound is its own OR pair and is added as a separate filter.
     */
    fun filterByDate(date: Date): StoreOpenTimeSqlBuilder {
        val startDateFilter =
            FilterOption.LT(
                "${tableName}.date_start",
                date.toDefaultString()
            ).addOr(
                FilterOption.ISNULL(
                    "${tableName}.date_start"
                )
            )

        val endDateFilter =
            FilterOption.GT(
                "${tableName}.date_end",
                date.toDefaultString()
            ).addOr(
                FilterOption.ISNULL(
                    "${tableName}.date_end"
                )
            )

        filterCreator.addToFilter(startDateFilter)
        filterCreator.addToFilter(endDateFilter)

        return this
    }

    /**
     * @param func {value: String -> SortOption}
     */
    fun sortByWeight(func: (column: String) -> SortOption): StoreOpenTimeSqlBuilder {
        // The caller picks the direction, for example { SortOption.ASC(it) }.
        sortCreator.addToSorter(func("${tableName}.weight"))
        return this
    }

    /**
     * shortcut for
     * StoreOpenTimeSqlBuilder()
     * .withOpenTime()
     * .filterByStoreId { column -> FilterOption.StrictEq(column, storeId) }
     * .filterByDate(date)
     * .sortByWeight { SortOption.ASC(it) }
     * .withLimitAndOffset(1)
     */
    fun prepareOpenTime(storeId: Int, date: Date = Date()): StoreOpenTimeSqlBuilder {
        // Ascending weight with a limit of 1 means only the lowest-weight matching row is
        // returned.
        withOpenTime()
            .filterByStoreId { column -> FilterOption.EQ(column, storeId) }
            .filterByDate(date)
            .sortByWeight { SortOption.ASC(it) }
            .withLimitAndOffset(1)

        // Returning this lets callers keep chaining after the shortcut.
        return this
    }
}
