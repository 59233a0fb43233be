/*
 * Reads typed values from an Android Cursor by column name. Each name has its table prefix and
 * alias removed before the index lookup. The reader loops feed every row to a converter and close
 * the cursor at the end, so a reader serves one pass only.
 */
package pl.norririo.treespot.treespotCommon.attributes.reader

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName

import java.text.SimpleDateFormat
import java.util.Date

class CursorPrimitivesReader(val cursor: Cursor) : PrimitivesReader {

    override fun getString(column: String): String = cursor.getString(getIndex(column))

    /**
     * The nullable getters check isNull first because the plain getters have no way to report SQL
     * NULL.
     */
    override fun getNullableString(column: String): String? {
        val index = getIndex(column)
        return if (cursor.isNull(index)) null else getString(column)
    }

    override fun getInt(column: String): Int = cursor.getInt(getIndex(column))

    override fun getNullableInt(column: String): Int? {
        val index = getIndex(column)
        return if (cursor.isNull(index)) null else getInt(column)
    }

    override fun getDouble(column: String): Double = cursor.getDouble(getIndex(column))

    override fun getBoolean(column: String) = cursor.getBoolean(getIndex(column))

    override fun getNullableBoolean(column: String): Boolean? {
        val index = getIndex(column)
        return if (cursor.isNull(index)) null else getBoolean(column)
    }

    /**
     * Any exception while reading or parsing the date, such as a value in another format, gives
     * null.
     */
    override fun getDate(column: String, dateFormat: SimpleDateFormat): Date? {
        return try {
            cursor.getDate(getIndex(column), dateFormat)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Cursor.getColumnIndex returns -1 for an unknown name, and a read at that index then fails.
     */
    private fun getIndex(column: String) =
        cursor.getColumnIndex(column.removeTableName().removeIfAlias())

    /**
     * Rows are read from the current cursor position onward, and rows for which the converter
     * returns null are skipped.
     */
    fun <T> readToList(converter: (PrimitivesReader) -> T?): List<T> {
        val list = mutableListOf<T>()
        while (cursor.moveToNext()) {
            converter.invoke(this)?.let { list += it }
        }
        cursor.close()
        return list
    }

    /**
     * Used when the converter collects results itself; the cursor is closed after the last row.
     */
    fun readAll(converter: (PrimitivesReader) -> Unit) {
        while (cursor.moveToNext()) {
            converter.invoke(this)
        }
        cursor.close()
    }
}
