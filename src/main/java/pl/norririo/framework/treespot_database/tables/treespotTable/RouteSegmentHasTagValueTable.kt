/*
 * Names the table that links route segments to tag values. All of its names are plain vals built
 * at runtime, not compile-time constants.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface RouteSegmentHasTagValueTable {
    interface Columns {
        companion object {
            val ROUTE_SEGMENT_ID = "$TABLE_NAME.route_segment_id"
            val ROUTE_SEGMENT_TAG_VALUE_ID = "$TABLE_NAME.route_segment_tag_value_id"
        }
    }

    companion object {
        val TABLE_NAME = "route_segment_has_tag_value"
    }
}
