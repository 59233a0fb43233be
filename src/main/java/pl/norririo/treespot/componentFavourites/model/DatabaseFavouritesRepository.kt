/*
 * Stores favourite ids as rows of one type in the planner table and publishes them as a flow.
 * Every write runs in a transaction on the IO dispatcher and then bumps a counter. Observers map
 * each counter value to a fresh query, so they get the current ids when they start and again after
 * every write made through this instance.
 */
package pl.norririo.treespot.componentFavourites.model

import android.content.ContentValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.treespot_database.tables.treespotTable.PlannerTable
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Favourites kept in the planner table of the guide database (rows of type [PlannerType.REGULAR_TREESPOT]),
 * where the item queries read them from (is_in_planner, the favourites filter).
 */
class DatabaseFavouritesRepository(
    private val databaseManager: AbstractDatabaseManager
) : FavouritesRepository {

    /**
     * This is the change counter. Because StateFlow conflates values, several quick writes may
     * produce a single reload, but that reload still reads the latest ids.
     */
    private val changes = MutableStateFlow(0)

    private val type = PlannerType.REGULAR_TREESPOT.text

    override fun observeAll(): Flow<List<Int>> = changes.map { loadIds() }

    override suspend fun add(id: Int) {
        write {
            // Deleting first keeps a repeated add from leaving two rows for the same id.
            delete(PlannerTable.TABLE_NAME, "id = ? AND type = ?", arrayOf(id.toString(), type))
            insert(PlannerTable.TABLE_NAME, null, ContentValues().apply {
                put("id", id)
                put("type", type)
            })
        }
    }

    override suspend fun remove(id: Int) {
        write {
            delete(PlannerTable.TABLE_NAME, "id = ? AND type = ?", arrayOf(id.toString(), type))
        }
    }

    private suspend fun loadIds(): List<Int> = withContext(DispatcherProvider.IO) {
        // The cursor's count sizes the list, and building each element advances the cursor once,
        // so ids are read in cursor order.
        databaseManager.currentDatabase.getDatabaseHelper().readableDatabase
            .query(PlannerTable.TABLE_NAME, arrayOf("id"), "type = ?", arrayOf(type), null, null, null)
            .use { cursor -> List(cursor.count) { cursor.moveToNext(); cursor.getInt(0) } }
    }

    private suspend fun write(change: android.database.sqlite.SQLiteDatabase.() -> Unit) {
        withContext(DispatcherProvider.IO) {
            // one transaction at a time: two quick adds of one id can't both pass the delete before inserting
            databaseManager.currentDatabase.getDatabaseHelper().writableDatabase.apply {
                beginTransaction()
                try {
                    change()
                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
            }
        }
        // The counter is bumped only after the transaction ends. If change throws, the exception
        // propagates and observers are not reloaded.
        changes.update { it + 1 }
    }
}
