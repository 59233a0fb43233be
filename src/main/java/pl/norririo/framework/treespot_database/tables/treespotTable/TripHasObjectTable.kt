/*
 * Names the trip_has_object table and its distance, object_id and trip_id columns, each qualified
 * with the table name.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface TripHasObjectTable {

	companion object {
		const val TABLE_NAME = "trip_has_object"
	}

	class Columns {

		companion object {
			const val DISTANCE = "$TABLE_NAME.distance"
			const val OBJECT_ID = "$TABLE_NAME.object_id"
			const val TRIP_ID = "$TABLE_NAME.trip_id"
		}
	}
}
