package pl.norririo.treespot.guideRepository.category

import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

class Categories(itemCategoryList: List<ItemCategory>) {

    private val parentCategories = itemCategoryList
        .filter { it.parentId == 0 }

    private val childCategories = itemCategoryList - parentCategories

    fun getChildCategories(): List<Category.Child> {
        return childCategories.map { it.toCategory() }
    }

    fun getHierarchy() = createHierarchy(
        legacyParentCategories = parentCategories,
        children = childCategories
    )

    private fun createHierarchy(
        legacyParentCategories: List<ItemCategory>,
        children: List<ItemCategory>
    ): CategoryHierarchy {
        val childCategories = children.map { it.toCategory() }

        return CategoryHierarchy.Double(
            categories = legacyParentCategories.map { parentCategory ->
                parentCategory.toParentCategory(
                    childCategories = childCategories.filter { childCategory ->
                        childCategory.parentId == parentCategory.id
                    }
                )
            }
        )
    }

    private fun ItemCategory.toCategory() = Category.Child(
        id = id,
        name = name,
        type = type,
        icon = icon,
        marker = marker,
        publicApp = publicApp,
        parentId = parentId
    )

    private fun ItemCategory.toParentCategory(
        childCategories: List<Category.Child>
    ) = Category.Parent(
        id = id,
        name = name,
        type = type,
        icon = icon,
        marker = marker,
        publicApp = publicApp,
        groupId = groupId,
        childCategories = childCategories
    )
}
