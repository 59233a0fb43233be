/*
 * Pairs each category with a lowercase text key and an Android string resource id; toString yields
 * the key rather than the constant name.
 */
package pl.norririo.treespot.coretreespotbridge.category

import pl.norririo.library.androidUtilsLibrary.EnumConverter
import pl.norririo.treespot.coretreespotbridge.R

enum class CategoryType(val text: String, val textId: Int) {
    /**
     * The key here is "object", not "place".
     */
    PLACE("object", R.string.category_type_object),
    TRIP("trip", R.string.category_type_trip),
    EVENT("event", R.string.category_type_event),
    ARTICLE("article", R.string.category_type_article),
    SHOW("show", R.string.category_type_error),
    ERROR("error", R.string.category_type_error);

    override fun toString() = text

    companion object {
        /**
         * Hands every constant, plus the input string, to an EnumConverter built with ERROR.
         */
        fun fromString(string: String) = EnumConverter(ERROR)
            .convert(enumValues(), string)
    }
}
