package pl.norririo.framework.core_database.loader

import android.database.Cursor
import io.reactivex.Single
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Loads entities of type [T]: "load" ones once the database is ready, "simpleLoad" ones at once on the calling thread.
 */
interface EntityLoader<T> {

    fun load(rawSql: RawSql): Single<Cursor>

    fun simpleLoad(rawSql: RawSql): Cursor?

    fun load(converter: (Cursor) -> List<T>, rawSql: RawSql): Single<List<T>>

    fun loadSingle(converter: (Cursor) -> T, rawSql: RawSql): Single<T>

    fun simpleLoadList(converter: (Cursor) -> List<T>, rawSql: RawSql): List<T>

    fun simpleLoad(converter: (Cursor) -> T, rawSql: RawSql): T?
}
