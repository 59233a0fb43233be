/*
 * Names the setting table and its key and value columns as table-qualified strings for SQL.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

interface SettingsTable {

	companion object {
		const val TABLE_NAME = "setting"
	}

	interface Columns {

		companion object {
			const val KEY = "$TABLE_NAME.key"
			const val VALUE = "$TABLE_NAME.value"
		}
	}
}
