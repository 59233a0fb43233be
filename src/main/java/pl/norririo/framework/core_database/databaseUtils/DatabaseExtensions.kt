/*
 * Kotlin-style helpers over SQLiteDatabase: a transaction wrapper, and inserts and updates that
 * take column-value pairs turned into ContentValues. Delete and update conditions have {name}
 * placeholders, which withArguments fills with SQL literals. An update takes several calls:
 * update() builds an UpdateQueryBuilder, whereArgs sets its condition and exec runs it. Without
 * whereArgs, every row is updated.
 */
package pl.norririo.framework.core_database.databaseUtils

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Runs [code] in a transaction, committed when [code] ends without an exception.
 */
fun <T> SQLiteDatabase.transaction(code: SQLiteDatabase.() -> T): T {
    beginTransaction()
    try {
        // Any exception from code skips setTransactionSuccessful, so endTransaction in finally
        // rolls the changes back and the exception propagates to the caller.
        val result = code()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

fun SQLiteDatabase.insert(table: String, vararg fields: Pair<String, Any?>): Long =
    insert(table, null, fields.toContentValues())

fun SQLiteDatabase.insertOrThrow(table: String, vararg fields: Pair<String, Any?>): Long =
    insertOrThrow(table, null, fields.toContentValues())

fun SQLiteDatabase.replaceOrThrow(table: String, vararg fields: Pair<String, Any?>): Long =
    replaceOrThrow(table, null, fields.toContentValues())

/**
 * Deletes the rows matching [whereClause], whose {name} placeholders are replaced by [args]; all rows without it.
 */
fun SQLiteDatabase.delete(table: String, whereClause: String = "", vararg args: Pair<String, Any>): Int =
    delete(table, whereClause.withArguments(args).ifEmpty { null }, null)

fun SQLiteDatabase.select(table: String): SelectQueryBuilder = SelectQueryBuilder(this, table)

fun SQLiteDatabase.update(table: String, vararg fields: Pair<String, Any?>): UpdateQueryBuilder =
    UpdateQueryBuilder(this, table, fields.toContentValues())

class SelectQueryBuilder(private val database: SQLiteDatabase, private val table: String) {

    /** Runs the query and reads the cursor with [parser]; the cursor is closed afterwards. */
    fun <T> exec(parser: Cursor.() -> T): T = database.query(table, null, null, null, null, null, null).use(parser)
}

class UpdateQueryBuilder(
    private val database: SQLiteDatabase,
    private val table: String,
    private val values: ContentValues
) {
    private var whereClause: String? = null

    /** @param select condition whose {name} placeholders are replaced by [args] */
    fun whereArgs(select: String, vararg args: Pair<String, Any>): UpdateQueryBuilder = apply {
        whereClause = select.withArguments(args)
    }

    /** @return number of updated rows */
    fun exec(): Int = database.update(table, values, whereClause, null)
}

/**
 * Values are mapped by runtime type to the matching ContentValues.put. Any other object, such as
 * an enum, is stored as its toString text.
 */
private fun Array<out Pair<String, Any?>>.toContentValues(): ContentValues = ContentValues().also { values ->
    forEach { (column, value) ->
        when (value) {
            null -> values.putNull(column)
            is Boolean -> values.put(column, value)
            is Byte -> values.put(column, value)
            is Short -> values.put(column, value)
            is Int -> values.put(column, value)
            is Long -> values.put(column, value)
            is Float -> values.put(column, value)
            is Double -> values.put(column, value)
            is ByteArray -> values.put(column, value)
            else -> values.put(column, value.toString())
        }
    }
}

/**
 * Placeholders become SQL literals, not bound arguments: numbers as text, booleans as 1 or 0, and
 * anything else quoted with inner quotes doubled. For example, ("name" to "O'Hara") turns {name}
 * into 'O''Hara'.
 */
private fun String.withArguments(args: Array<out Pair<String, Any>>): String =
    args.fold(this) { clause, (name, value) ->
        val sqlValue = when (value) {
            is Number -> value.toString()
            is Boolean -> if (value) "1" else "0"
            else -> "'" + value.toString().replace("'", "''") + "'"
        }
        // Each pair replaces every occurrence of its placeholder, and a placeholder with no
        // matching pair stays in the clause as written.
        clause.replace("{$name}", sqlValue)
    }
