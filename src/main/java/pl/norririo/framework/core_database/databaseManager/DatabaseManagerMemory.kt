/*
 * Keeps database bookkeeping in one SharedPreferences file: flags for whether each named
 * database's structure and data were saved, its stored version, and app-wide values such as
 * last-modified timestamps and the current group. Per-database values use keys built from the
 * database name plus a fixed suffix. App-wide values are delegated properties keyed by the
 * companion constants.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class DatabaseManagerMemory(preferences: SharedPreferences) : Preferences(preferences),
    DatabaseUpdateTime {

    /**
     * Every instance built from an Application opens the same private preferences file, so all of
     * them read and write shared values.
     */
    constructor(application: Application) : this(
        application.getSharedPreferences(
            "global_treespot_database_manager_preferences",
            Context.MODE_PRIVATE
        )
    )

    /**
     * The key is the name plus "_structure", so "trees" becomes "trees_structure". The other
     * suffixes keep each database's flags apart.
     */
    fun setDatabaseStructureSaved(dataBaseName: String, saved: Boolean) {
        editor.putBoolean(dataBaseName + "_structure", saved).apply()
    }

    /**
     * Returns false until the flag has been set for this name.
     */
    fun isDatabaseStructureSaved(dataBaseName: String): Boolean {
        return prefs.getBoolean(dataBaseName + "_structure", false)
    }

    fun setDatabaseDataSaved(dataBaseName: String, saved: Boolean) {
        editor.putBoolean(dataBaseName + "_data", saved).apply()
    }

    fun setDatabaseVersion(dataBaseName: String, version: Int) {
        editor.putInt(dataBaseName + "_version", version).apply()
    }

    fun isDatabaseDataSaved(dataBaseName: String): Boolean {
        return prefs.getBoolean(dataBaseName + "_data", false)
    }

    /**
     * True only when the stored version equals the argument. With stored 3, passing 3 gives true
     * and passing 4 gives false. When nothing is stored, the argument is compared with -1.
     */
    fun isLatestDatabaseStructure(dataBaseName: String, dataBaseVersion: Int): Boolean {
        return dataBaseVersion == prefs.getInt(dataBaseName + "_version", -1)
    }

    /**
     * Each delegate reads and writes under its companion key and returns the given default while
     * the key is absent.
     */
    var isFirstDatabase by BoolPref(IS_FIRST_DATABASE, true)
    override var lastModifiedTime by LongPref(LAST_MODIFIED_TIME, 0)
    override var lastModifiedBusTime by LongPref(LAST_MODIFIED_BUS_TIME, 0)
    override var lastModifiedQuestTime by LongPref(LAST_MODIFIED_QUEST_TIME, 0)
    override var lastModifiedStoreTime by LongPref(LAST_MODIFIED_STORE_TIME, 0)
    override var lastModifiedContentTime by LongPref(LAST_MODIFIED_CONTENT_TIME, 0)
    override var lastModifiedRouteTime by LongPref(LAST_MODIFIED_ROUTE_TIME, 0)
    var currentGroupId by IntPref(CURRENT_GROUP_ID, 1)
    override var lastModifiedTrashTime by LongPref(LAST_MODIFIED_TRASH_TIME, 0)

    @Deprecated("Check PlannerInterferer, that value may be negative event if planner is created")
    var isPlannerCreated by BoolPref(IS_PLANNER_CREATED, false)

    companion object {
        const val IS_FIRST_DATABASE = "is_first_database"
        const val CURRENT_GROUP_ID = "current_group_id"
        const val LAST_MODIFIED_TIME = "last_modified_time"
        const val LAST_MODIFIED_STORE_TIME = "last_modified_store_time"
        const val LAST_MODIFIED_BUS_TIME = "last_modified_bus_time"
        const val LAST_MODIFIED_QUEST_TIME = "last_modified_quest_time"
        const val LAST_MODIFIED_CONTENT_TIME = "last_modified_content_time"
        const val LAST_MODIFIED_ROUTE_TIME = "last_modified_route_time"
        const val LAST_MODIFIED_TRASH_TIME = "last_modified_trash_time"
        const val IS_PLANNER_CREATED = "is_planner_created"
    }
}
