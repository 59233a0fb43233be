/*
 * Maps a string to the first element whose toString equals it, falling back to errorEnum.
 */
package pl.norririo.library.androidUtilsLibrary

class EnumConverter<T>(private val errorEnum: T) {

    fun convert(enums: Array<T>, string: String) =
        try {
            enums.firstOrNull { "$it" == string }
        } catch (e: IllegalArgumentException) {
            null
        } ?: errorEnum
}
