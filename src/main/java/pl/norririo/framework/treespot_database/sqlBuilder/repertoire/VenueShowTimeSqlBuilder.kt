/*
 * Builds a select over venue_show_time, one row per show time at a venue. The caller picks columns
 * with the with methods, filters by passing a function from column name to option, and can sort by
 * time or group by show. Every method changes the columns, joins and creator state held by
 * BaseSqlBuilder and returns the same builder, so calls chain.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.repertoire

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class VenueShowTimeSqlBuilder : BaseSqlBuilder() {
    override val tableName: String get() = "venue_show_time"

    override fun idColumn(): String = "venue_show_time.show_item_id"

    fun withVenueItemId(): VenueShowTimeSqlBuilder{
        columns.add("venue_show_time.venue_item_id")
        return this
    }

    fun withTime(): VenueShowTimeSqlBuilder{
        columns.add("venue_show_time.time")
        return this
    }

    fun withVenueName(): VenueShowTimeSqlBuilder{
        columns.add("item_translation.name")
        tables.add("item_translation")
        // The join's where clause binds the inherited language value to its placeholder, so only
        // the venue name in that language is returned.
        joins.add(
            InnerJoin(
                to = "item_translation",
                onFrom = "venue_show_time.venue_item_id",
                onTo = "item_translation.item_id",
                where = Where.SimpleWhere(
                    "item_translation.lang = ?",
                    language
                )
            )
        )
        return this
    }

    fun filterByVenueItemId(func: (column: String) -> FilterOption): VenueShowTimeSqlBuilder {
        filterCreator.addToFilter("venue_show_time.venue_item_id", func)
        return this
    }

    fun filterByTime(func: (column: String) -> FilterOption): VenueShowTimeSqlBuilder {
        filterCreator.addToFilter("venue_show_time.time", func)
        return this
    }

    fun filterByVenueType(func: (column: String) -> FilterOption): VenueShowTimeSqlBuilder {
        // Joins show on show_item_id so that the show.type column the filter tests is present in
        // the query.
        joins.add(InnerJoin(
            to = "show",
            onFrom = "venue_show_time.show_item_id",
            onTo = "show.item_id"
        ))
        filterCreator.addToFilter("show.type", func)
        return this
    }

    fun sortByTime(func: (column: String) -> SortOption): VenueShowTimeSqlBuilder {
        // Unlike the filters, the function is invoked here with the column name, so the SortOption
        // is fixed when this method runs.
        sortCreator.addToSorter(func.invoke("venue_show_time.time"))
        return this
    }

    fun groupByItemId(): VenueShowTimeSqlBuilder {
        groupCreator.addToGroup("venue_show_time.show_item_id")
        return this
    }

    fun withAll(): VenueShowTimeSqlBuilder {
        withVenueItemId()
        withTime()
        withVenueName()
        return this
    }


}
