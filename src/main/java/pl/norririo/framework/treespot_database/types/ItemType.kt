package pl.norririo.framework.treespot_database.types

import pl.norririo.library.androidUtilsLibrary.EnumConverter

/**
 * Kinds of items in treespot database.
 *
 * [ERROR] is used when a text value doesn't match any other type.
 */
enum class ItemType(val text: String) {
    PLACE("object"),
    TRIP("trip"),
    EVENT("event"),
    ARTICLE("article"),
    ERROR("error");

    override fun toString(): String {
        return text
    }

    companion object {
        fun fromString(string: String): ItemType {
            return EnumConverter(ERROR).convert(values(), string)
        }
    }
}
