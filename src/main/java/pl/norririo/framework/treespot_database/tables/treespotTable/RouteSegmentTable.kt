/*
 * Names the route_segment table and its qualified columns. A segment refers to a start node and an
 * end node, and stores the minimum and maximum latitude and longitude alongside distance, color
 * and zoom.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface RouteSegmentTable {
    interface Columns {
        companion object {
            const val ID = "route_segment.id"
            const val MIN_LATITUDE = "route_segment.min_latitude"
            const val MIN_LONGITUDE = "route_segment.min_longitude"
            const val MAX_LATITUDE = "route_segment.max_latitude"
            const val MAX_LONGITUDE = "route_segment.max_longitude"
            const val NODE_START_ID = "route_segment.node_start_id"
            const val NODE_END_ID = "route_segment.node_end_id"
            const val DISTANCE = "route_segment.distance"
            const val COLOR = "route_segment.color"
            const val ZOOM = "route_segment.zoom"
        }
    }

    companion object {
        const val TABLE_NAME = "route_segment"
    }
}
