package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName

/**
 * [Converter] that reads the columns listed by [getColumns]: their cursor indexes (-1 when a column is absent)
 * are found once per cursor and kept in [indexes], in the order of [getColumns].
 */
abstract class ConverterImpl<T> : Converter<T> {

    @get:JvmName("indexesList")
    @set:JvmName("indexesList")
    protected var indexes: List<Int> = mutableListOf()

    fun getIndexes(): List<Int> = indexes

    /** Columns read by [convert], as "table.column" or "table.column as alias". */
    abstract fun getColumns(): MutableList<String>

    abstract fun createInstance(id: Int): T

    open fun getIdIndex(cursor: Cursor): Int = cursor.getColumnIndex("id")

    fun prepareIndexes(cursor: Cursor, columns: List<String>): List<Int> =
        columns.map { cursor.getColumnIndex(it) }

    /** @throws CursorIndexOutOfBoundsException when the cursor has no rows */
    override fun convertSingle(cursor: Cursor): T = cursor.use {
        prepareIndexes(cursor)
        if (!cursor.moveToFirst()) throw CursorIndexOutOfBoundsException("No row to convert")
        readRow(cursor)
    }

    override fun convertSingle(cursor: Cursor, entity: T): T = cursor.use {
        prepareIndexes(cursor)
        if (cursor.moveToFirst()) {
            convert(cursor, entity)
        }
        entity
    }

    override fun convertToList(cursor: Cursor, list: MutableList<T>): List<T> = cursor.use {
        prepareIndexes(cursor)
        while (cursor.moveToNext()) {
            list += readRow(cursor)
        }
        list
    }

    override fun fastConvertToList(cursor: Cursor): MutableList<T> =
        mutableListOf<T>().also { convertToList(cursor, it) }

    private fun prepareIndexes(cursor: Cursor) {
        indexes = prepareIndexes(cursor, getColumns().map { it.removeTableName().removeIfAlias() })
    }

    private fun readRow(cursor: Cursor): T {
        val id = getIdIndex(cursor).takeIf { it != -1 }?.let { cursor.getInt(it) } ?: -1
        return createInstance(id).also { convert(cursor, it) }
    }
}
