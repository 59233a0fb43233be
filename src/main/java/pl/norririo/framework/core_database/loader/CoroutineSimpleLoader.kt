package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Runs a query once the database holds its data.
 */
interface CoroutineSimpleLoader {

    suspend fun load(rawSql: RawSql): Cursor
}
