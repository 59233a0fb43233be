package pl.norririo.treespot.treespotCommon.attributes.reader

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Reads the values of a row by column ("table.column" or "table.column as alias").
 */
interface PrimitivesReader {
    fun getString(column: String): String
    fun getNullableString(column: String): String?
    fun getInt(column: String): Int
    fun getNullableInt(column: String): Int?
    fun getDouble(column: String): Double
    fun getBoolean(column: String): Boolean
    fun getNullableBoolean(column: String): Boolean?

    /** @return date written in [dateFormat], null when there is none */
    fun getDate(column: String, dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")): Date?
}
