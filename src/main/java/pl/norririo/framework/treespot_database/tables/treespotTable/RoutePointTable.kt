/*
 * Names the route_point table and its qualified columns. Each point refers to a segment through
 * route_segment_id and stores coordinates, elevation and zoom.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface RoutePointTable {
    interface Columns {
        companion object {
            const val ID = "route_point.id"
            const val ROUTE_SEGMENT_ID = "route_point.route_segment_id"
            const val LATITUDE = "route_point.latitude"
            const val LONGITUDE = "route_point.longitude"
            const val ELEVATION = "route_point.elevation"
            const val ZOOM = "route_point.zoom"
        }
    }

    companion object {
        const val TABLE_NAME = "route_point"
    }
}
