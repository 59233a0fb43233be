/*
 * Builds a select over route_point. withAll adds the coordinate, zoom and segment columns, and
 * filterBySegmentId narrows the rows to points of given segments.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class RoutePointSqlBuilder : BaseSqlBuilder() {

    override fun idColumn()="route_point.id"

    override val tableName: String get() = "route_point"

    fun withAll(): RoutePointSqlBuilder {
        columns.addAll(listOf(
            "route_point.elevation",
            "route_point.zoom",
            "route_point.latitude",
            "route_point.longitude",
            "route_point.id",
            "route_point.route_segment_id"
        ))
        return this
    }

    fun filterBySegmentId(func: (column: String)->FilterOption): RoutePointSqlBuilder {
        // The function is invoked at once with the column name, and the finished FilterOption is
        // passed on instead of handing the function itself to filterCreator.
        filterCreator.addToFilter(func("route_point.route_segment_id"))
        return this
    }

    override fun withLimitAndOffset(limit: Int, offset: Int): RoutePointSqlBuilder {
        this.limit = limit
        this.offset = offset
        return this
    }
}
