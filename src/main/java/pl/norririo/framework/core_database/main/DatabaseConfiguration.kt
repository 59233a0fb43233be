/*
 * Holds immutable database settings such as the name, version, file names and preferences name;
 * only the API address and the interferer list must be supplied.
 */
package pl.norririo.framework.core_database.main

import android.database.sqlite.SQLiteDatabase

data class DatabaseConfiguration(
    val dataBaseFactory: SQLiteDatabase.CursorFactory? = null,
    val dataBaseVersion: Int = 1,
    val groupdId: Int = 1,
    val dataBaseName: String = "treespot.db",
    val databaseStructureFile: String = "structure.json",
    val databaseDataFile: String = "database.json",
    val apiBaseAddress: String,
    val databaseInterferers: List<DatabaseInterferer>,
    val preferencesName: String = "database_manager_preferences"
) {
    companion object {
        /**
         * A compile-time constant in the companion, so every configuration shares this file name
         * and none can override it.
         */
        const val UPDATE_TIME_JSON_NAME = "update_time.json"
    }
}
