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

    /** The entity [convert] is filling, for [Binder.bindTo]. */
    private var current: T? = null

    /** Columns read by [convert], as "table.column" or "table.column as alias". */
    abstract fun getColumns(): List<String>

    @get:JvmName("columnsList")
    protected val columns: List<String> get() = getColumns()

    /** A [Binder] of the column at this cursor index (-1: the column is absent), read with [read]. */
    protected fun <V> Int.binder(read: (index: Int) -> V): Binder<V> = Binder(this, read)

    protected inner class Binder<V>(private val index: Int, private val read: (index: Int) -> V) {
        private var default: (() -> V)? = null

        /** The column's value, or the [defaultIfUnbound] value when the column is absent. */
        val value: V get() = if (index != -1) read(index) else checkNotNull(default) { "Column not read" }()

        fun defaultIfUnbound(default: () -> V): Binder<V> = apply { this.default = default }

        /** Runs [block] with the column's value on the entity being converted, when the column is there. */
        @Suppress("UNCHECKED_CAST")
        fun bindTo(block: T.(V) -> Unit) {
            if (index != -1) (current as T).block(read(index))
        }
    }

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
            current = entity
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
        return createInstance(id).also {
            current = it
            convert(cursor, it)
        }
    }
}
