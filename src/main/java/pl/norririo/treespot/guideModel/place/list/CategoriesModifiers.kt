package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** The categories of a list with the modifiers the list is loaded with (to show the selected category) */
data class CategoriesModifiers(
    val categoryHierarchy: CategoryHierarchy,
    val modifiers: List<ItemModifier>
)
