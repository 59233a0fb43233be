package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor

/**
 * Reads entities of type [T] from database cursors.
 */
interface Converter<T> {

    /**
     * Fills [entity] from the current row of [cursor].
     * @return number of columns it read, where a converter extending this one starts reading
     */
    fun convert(cursor: Cursor, entity: T): Int

    /** Reads the first row of [cursor] and closes it. */
    fun convertSingle(cursor: Cursor): T

    /** Fills [entity] from the first row of [cursor] and closes it. */
    fun convertSingle(cursor: Cursor, entity: T): T

    /** Adds every row of [cursor] to [list] and closes the cursor. */
    fun convertToList(cursor: Cursor, list: MutableList<T>): List<T>

    /** Reads every row of [cursor] and closes it. */
    fun fastConvertToList(cursor: Cursor): MutableList<T>
}
