/*
 * Builds a select over route_node keyed by id. withAll adds elevation, latitude and longitude, and
 * nothing is filtered, joined or sorted here.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder

class RouteNodeSqlBuilder : BaseSqlBuilder() {
    override fun idColumn() = "route_node.id"

    fun withAll(): RouteNodeSqlBuilder {
        columns.addAll(listOf(
            "route_node.elevation",
            "route_node.latitude",
            "route_node.longitude"
        ))
        return this
    }

    override val tableName: String  get() = "route_node"
}
