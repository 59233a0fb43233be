package pl.norririo.framework.core_database.extensions

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.library.androidUtilsLibrary.toDefaultDate

/** @return the string of the column, "" when it holds NULL */
fun Cursor.getNullableString(index: Int): String = if (isNull(index)) "" else getString(index)

fun Cursor.getBoolean(index: Int): Boolean = getInt(index) != 0

/**
 * @return date written in the column in [dateFormat], null when it holds NULL or another format
 */
fun Cursor.getDate(index: Int, dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")): Date? =
    if (isNull(index)) null else getString(index).toDefaultDate(dateFormat)

/**
 * Index of a column given as in the database structure ("table.column" or "table.column as alias").
 * @throws IllegalArgumentException when the cursor has no such column
 */
fun Cursor.getIndexFromTreespotColumn(column: String): Int =
    getColumnIndexOrThrow(column.removeTableName().removeIfAlias())
