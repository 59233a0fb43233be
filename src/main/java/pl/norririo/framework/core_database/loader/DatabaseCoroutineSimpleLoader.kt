/*
 * Runs a raw SQL query with its bound arguments on the readable database of the manager's current
 * database and returns the resulting Cursor.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class DatabaseCoroutineSimpleLoader(
    private val databaseManager: AbstractDatabaseManager
) : CoroutineSimpleLoader {

    override suspend fun load(rawSql: RawSql): Cursor {
        return getDatabase().getDatabaseHelper().readableDatabase.rawQuery(
            rawSql.sql, rawSql.array
        )
    }

    /**
     * This is looked up again on each call, so a change to the manager's current database applies
     * to the next load.
     */
    fun getDatabase(): ControlledDatabase = databaseManager.currentDatabase
}
