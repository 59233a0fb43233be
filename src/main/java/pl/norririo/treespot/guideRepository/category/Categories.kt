/*
 * Splits a flat list of item categories into parents (those with parentId 0) and children (all the
 * rest), then maps them to Category models. getChildCategories returns only the children.
 * getHierarchy nests each child under the parent whose id equals its parentId, which gives a
 * two-level CategoryHierarchy.Double.
 */
package pl.norririo.treespot.guideRepository.category

import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

class Categories(itemCategoryList: List<ItemCategory>) {

    private val parentCategories = itemCategoryList
        .filter { it.parentId == 0 }

    /**
     * List minus drops every element equal to one in parentCategories, so any duplicate of a
     * parent entry is excluded from the children as well.
     */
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
        // A child whose parentId matches no parent id is left out of the hierarchy, although
        // getChildCategories still returns it.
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
        _id = id,
        _name = name,
        _type = type,
        _hasIcon = icon,
        _hasMarker = marker,
        _isVisibleInApp = publicApp,
        parentId = parentId
    )

    private fun ItemCategory.toParentCategory(
        childCategories: List<Category.Child>
    ) = Category.Parent(
        _id = id,
        _name = name,
        _type = type,
        _hasIcon = icon,
        _hasMarker = marker,
        _isVisibleInApp = publicApp,
        _groupId = groupId,
        children = childCategories
    )
}
