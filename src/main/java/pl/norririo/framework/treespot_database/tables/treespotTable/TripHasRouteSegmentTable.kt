/*
 * Names the trip_has_route_segment table and its columns as table-qualified strings, so
 * ROUTE_SEGMENT_ID becomes trip_has_route_segment.route_segment_id.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface TripHasRouteSegmentTable {

	companion object {
		const val TABLE_NAME = "trip_has_route_segment"
	}

	interface Columns {

		companion object {
			const val REVERSE = "$TABLE_NAME.reverse"
			const val ROUTE_SEGMENT_ID = "$TABLE_NAME.route_segment_id"
			const val SEQUENCE = "$TABLE_NAME.sequence"
			const val TRIP_ID = "$TABLE_NAME.trip_id"
		}
	}
}
