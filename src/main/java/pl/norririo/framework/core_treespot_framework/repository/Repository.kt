package pl.norririo.framework.core_treespot_framework.repository

import android.database.CursorIndexOutOfBoundsException
import android.util.Log
import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.loader.RXEntityLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Entities of type [T] read with [converter] from the current database of [databaseManager].
 * The "simple" functions query at once on the calling thread, the others once the database is ready.
 */
abstract class Repository<T>(
    val converter: Converter<T>,
    val databaseManager: AbstractDatabaseManager
) {
    val loader = RXEntityLoader<T>(databaseManager)

    /** Debug log of the queries this repository runs. */
    val log = RawSqlLog(javaClass.simpleName)

    fun getAndConvertItems(sql: RawSql): Single<MutableList<T>> =
        loader.load(sql).map { converter.fastConvertToList(it) }

    @JvmName("getAndConvertItemsOfSql")
    fun RawSql.getAndConvertItems(): Single<MutableList<T>> = getAndConvertItems(this)

    fun rawSqlToSingle(sql: RawSql): Single<out List<T>> = getAndConvertItems(sql)

    fun getAndConvertItem(sql: RawSql): Single<T> =
        loader.loadSingle({ converter.convertSingle(it) }, sql)

    fun simpleGetAndConvertItems(sql: RawSql): List<T> =
        loader.simpleLoadList({ converter.fastConvertToList(it) }, sql)

    /** @return the first entity the query finds, null when it finds none */
    fun simpleGetAndConvertItem(sql: RawSql): T? = try {
        loader.simpleLoad({ converter.convertSingle(it) }, sql)
    } catch (e: CursorIndexOutOfBoundsException) {
        null
    }
}

/** Writes the SQL a [Repository] runs to the debug log under [tag]. */
class RawSqlLog(private val tag: String) {
    fun logRawSql(sql: RawSql) {
        Log.d(tag, "${sql.sql} ${sql.array.joinToString(prefix = "[", postfix = "]")}")
    }
}
