package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Runs a query at once, on the calling thread.
 */
interface SimpleLoader {

    /** @return cursor of the query's result, null when the database cannot be opened */
    fun simpleLoad(rawSql: RawSql): Cursor?
}
