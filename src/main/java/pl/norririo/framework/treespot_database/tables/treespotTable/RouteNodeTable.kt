/*
 * Names the route_node table and its columns, qualified by the table name; a node holds
 * coordinates and an elevation.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface RouteNodeTable {
    interface Columns {
        companion object {
            const val ID = "route_node.id"
            const val ELEVATION = "route_node.elevation"
            const val LATITUDE = "route_node.latitude"
            const val LONGITUDE = "route_node.longitude"
        }
    }

    companion object {
        const val TABLE_NAME = "route_node"
    }
}
