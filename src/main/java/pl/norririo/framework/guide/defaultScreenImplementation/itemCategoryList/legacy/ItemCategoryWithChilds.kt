package pl.norririo.framework.guide.defaultScreenImplementation.itemCategoryList.legacy

import pl.norririo.framework.guide.entities.ItemCategory

/** A category with its child categories */
data class ItemCategoryWithChilds(
    val category: ItemCategory,
    val childs: List<ItemCategory>
)
