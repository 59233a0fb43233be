package pl.norririo.framework.core_treespot_framework.repository

import android.database.CursorIndexOutOfBoundsException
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

    fun getAndConvertItems(sql: RawSql): Single<MutableList<T>> =
        loader.load(sql).map { converter.fastConvertToList(it) }

    fun RawSql.getAndConvertItems(): Single<MutableList<T>> = getAndConvertItems(this)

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
