/*
 * Builds a select over route_segment rows with their bounds, distance, zoom and colour, and links
 * them to trips through trip_has_route_segment. Each trip-related method adds its own inner join
 * to that table, so any of them works when called alone. The filter methods also sort by sequence.
 * Every method returns the builder for chaining.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin

class RouteSegmentSqlBuilder : BaseSqlBuilder() {
    override fun idColumn() = "route_segment.id"

    override val tableName: String get() = "route_segment"

    /**
     * Overridden only to narrow the return type, so chained calls keep RouteSegmentSqlBuilder.
     */
    override fun addFilterOption(filterOption: FilterOption): RouteSegmentSqlBuilder = apply{ super.addFilterOption(filterOption) }

    fun withAll(): RouteSegmentSqlBuilder {
        columns.addAll(listOf(
            "route_segment.node_start_id",
            "route_segment.node_end_id",
            "route_segment.min_latitude",
            "route_segment.min_longitude",
            "route_segment.max_latitude",
            "route_segment.max_longitude",
            "route_segment.distance",
            "route_segment.zoom",
            "route_segment.color"
        ))
        return this
    }

    fun withTripId(): RouteSegmentSqlBuilder = apply {
        joins.add(InnerJoin("trip_has_route_segment","route_segment.id","trip_has_route_segment.route_segment_id"))
        columns.add("trip_has_route_segment.trip_id")
    }

    fun withReversed(): RouteSegmentSqlBuilder = apply {
        joins.add(InnerJoin("trip_has_route_segment","route_segment.id","trip_has_route_segment.route_segment_id"))
        columns.add("trip_has_route_segment.reverse")
    }

    fun withSequence(): RouteSegmentSqlBuilder = apply {
        joins.add(InnerJoin("trip_has_route_segment","route_segment.id","trip_has_route_segment.route_segment_id"))
        columns.add("trip_has_route_segment.sequence")
    }

    fun filterByTripId(func: (column: String)->FilterOption): RouteSegmentSqlBuilder = apply {
        joins.add(InnerJoin("trip_has_route_segment","route_segment.id","trip_has_route_segment.route_segment_id"))
        // Ascending sequence returns the segments in the trip's sequence order.
        sortCreator.addToSorter(SortOption.ASC("trip_has_route_segment.sequence"))
        filterCreator.addToFilter("trip_has_route_segment.trip_id", func)
    }

    fun filterByCategoryId(func: (column: String)->FilterOption): RouteSegmentSqlBuilder = apply {
        joins.add(InnerJoin("trip_has_route_segment","route_segment.id","trip_has_route_segment.route_segment_id"))
        // Item is joined on the trip id, so the category tested is the owning trip's. A segment
        // used by several trips in that category appears once per trip.
        joins.add(InnerJoin("item","trip_has_route_segment.trip_id","item.id"))
        sortCreator.addToSorter(SortOption.ASC("trip_has_route_segment.sequence"))
        filterCreator.addToFilter("item.category_id", func)
    }
}
