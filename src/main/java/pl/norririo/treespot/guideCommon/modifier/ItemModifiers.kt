/*
 * Holds a parcelable list of modifiers and answers queries about the category ones. Each getter
 * returns the first modifier of its type, or null if none.
 */
package pl.norririo.treespot.guideCommon.modifier

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemModifiers(val modifiers: List<ItemModifier>) : Parcelable {

    fun hasCategoryRelatedOnly(): Boolean {
        val categoryRelatedModifiers = setOfNotNull(
            getCategoryIdModifier(),
            getCategoryModifier(),
            getExcludeCategoryIdsModifier()
        )

        // Minus drops every element equal to a found modifier. For example, [Category,
        // CategoryIds] gives true, [Category, Favourites] gives false, and an empty list gives
        // true.
        return (modifiers - categoryRelatedModifiers).isEmpty()

    }

    fun getCategoryModifier() = modifiers.filterIsInstance<ItemModifier.Category>().firstOrNull()
    fun getCategoryIdModifier() = modifiers.filterIsInstance<ItemModifier.CategoryIds>().firstOrNull()
    fun getExcludeCategoryIdsModifier() = modifiers.filterIsInstance<ItemModifier.ExcludeCategoryIds>().firstOrNull()
}
