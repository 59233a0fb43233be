/*
 * Builds a query over trip_has_route_segment keyed by segment id. It can pull each trip's integer
 * parameter through item_has_item_param_int and item, and the category's CSS class when the
 * settings flag allows it.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin

class DrawIngredientsSqlBuilder : BaseSqlBuilder() {
    override fun idColumn() = "trip_has_route_segment.route_segment_id"

    override val tableName: String get() = "trip_has_route_segment"


    // Adds the integer param value of the trip owning each segment, filtered by param id
    fun withIntParam(paramFunc: (column: String) -> FilterOption): DrawIngredientsSqlBuilder{
        columns.add("value")
        joins.add(
            InnerJoin(
                to = "item_has_item_param_int",
                onTo =  "trip_has_route_segment.trip_id",
                onFrom = "item_has_item_param_int.item_id"
            )
        )
        joins.add(
            InnerJoin(
                to = "item",
                onFrom = "item.id",
                onTo = "item_has_item_param_int.item_id"
            )
        )
        // Only parameter rows that pass this filter survive the inner joins, so segments of trips
        // with no matching param drop out.
        filterCreator.addToFilter(
            "item_has_item_param_int.item_param_id",
            paramFunc
        )
        // Trip id is selected so each value can be matched back to its trip.
        columns.add("trip_has_route_segment.trip_id")
        return this
    }

    fun filterByTripId(func: (column: String)->FilterOption): DrawIngredientsSqlBuilder{
        filterCreator.addToFilter(
            "trip_has_route_segment.trip_id",func
        )
        return this
    }

    fun withCategoryCssClass(): DrawIngredientsSqlBuilder = apply {
        // The join refers to item.category_id, and item is only joined by withIntParam, so that
        // method must be called first. The left outer join keeps segments whose item has no
        // category; their class comes back null.
        if(GuideApplicationDatabaseSettings.cssClassEnabled) {
            columns.add("item_category.css_class")
            joins.add(
                LeftOuterJoin(
                    to = "item_category",
                    onFrom = "item.category_id",
                    onTo = "item_category.id"
                )
            )
        }
    }

    override fun addFilterOption(filterOption: FilterOption)= apply{super.addFilterOption(filterOption)}
}
