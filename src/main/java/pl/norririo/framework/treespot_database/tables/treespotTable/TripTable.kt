/*
 * Names the trip table and its columns, each prefixed as "trip.<column>", so queries that join
 * other tables can reference them unambiguously.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface TripTable {

	companion object {
		const val TABLE_NAME = "trip"
	}

	interface Columns {

		companion object {
			const val DIFFICULTY = "$TABLE_NAME.difficulty"
			const val DISTANCE = "$TABLE_NAME.distance"
			const val DURATION = "$TABLE_NAME.duration"
			const val DURATION_REVERSED = "$TABLE_NAME.duration_rev"
			const val ITEM_ID = "$TABLE_NAME.item_id"
		}
	}

}
