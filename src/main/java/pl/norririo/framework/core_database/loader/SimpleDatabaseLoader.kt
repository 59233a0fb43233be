/*
 * Runs raw SQL at once on the calling thread and returns the cursor unconverted.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * [SimpleLoader] of the current database of [databaseManager].
 */
class SimpleDatabaseLoader(
    private val databaseManager: AbstractDatabaseManager
) : SimpleLoader {

    /**
     * The manager's current database is looked up on every call, so queries follow it; a null
     * readableDatabase makes the result null.
     */
    override fun simpleLoad(rawSql: RawSql): Cursor? =
        databaseManager.currentDatabase.treespotDatabaseHelper.readableDatabase?.rawQuery(rawSql.sql, rawSql.array)
}
