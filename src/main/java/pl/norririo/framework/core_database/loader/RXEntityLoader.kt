/*
 * Runs raw SQL against the manager's current database and turns the cursor into entities with a
 * converter the caller supplies. Reactive methods wrap the query in a Single, while the simple
 * ones query on the calling thread.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import io.reactivex.Single
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

class RXEntityLoader<T>(
    private val databaseManager: AbstractDatabaseManager
) : EntityLoader<T> {

    override fun load(rawSql: RawSql): Single<Cursor> {
        return getDatabase().queryDatabase { db ->
            db.readableDatabase.rawQuery(rawSql.sql, rawSql.array)
        }
    }

    override fun simpleLoad(rawSql: RawSql): Cursor? {
        // Returns null when the helper gives no readable database; the cursor is not closed here.
        return this.getDatabase().treespotDatabaseHelper.readableDatabase?.rawQuery(rawSql.sql, rawSql.array)
    }

    override fun load(
        converter: (Cursor) -> List<T>,
        rawSql: RawSql
    ): Single<List<T>> {
        return load(rawSql).map(converter)
    }


    override fun loadSingle(converter: (Cursor) -> T, rawSql: RawSql): Single<T> {
        return load(rawSql).map(converter)
    }

    override fun simpleLoadList(converter: (Cursor) -> List<T>, rawSql: RawSql): List<T> {
        // A null cursor gives an empty list rather than null.
        return simpleLoad(rawSql)?.let(converter) ?: emptyList()
    }

    override fun simpleLoad(converter: (Cursor) -> T, rawSql: RawSql): T? {
        return simpleLoad(rawSql)?.let(converter)
    }

    /**
     * Read on every call, so switching the manager's current database affects the next query.
     */
    fun getDatabase(): ControlledDatabase = databaseManager.currentDatabase
}
