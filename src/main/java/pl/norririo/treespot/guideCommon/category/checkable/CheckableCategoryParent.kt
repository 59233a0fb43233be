/*
 * Turns a category hierarchy into selectable entries and gathers the selected child categories
 * back from them. from marks each entry checked by matching category ids against the categories
 * already selected. gatherSelected reads the checked state back, so changes to isChecked made
 * between the two calls decide its result.
 */
package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

/** A top level category the user can select, with its selectable children */
class CheckableCategoryParent(
    val parent: Category,
    val children: List<CheckableCategoryChild>,
    var isChecked: Boolean
) {

    /** The selected child categories; the category itself when it has no children and is selected */
    fun gatherSelected(): List<Category.Child> {
        if (children.isEmpty()) return if (isChecked) parent.childCategories else emptyList()
        return children.filter { it.isChecked }.map { it.child }
    }

    companion object {
        fun from(hierarchy: CategoryHierarchy, selectedCategories: List<Category.Child>): List<CheckableCategoryParent> {
            val selectedIds = selectedCategories.map { it.id }.toSet()
            return when (hierarchy) {
                is CategoryHierarchy.Single -> hierarchy.category.children.map { child ->
                    CheckableCategoryParent(child, emptyList(), child.id in selectedIds)
                }

                is CategoryHierarchy.Double -> hierarchy.categories.map { parent ->
                    val children = parent.children.map { CheckableCategoryChild(it, it.id in selectedIds) }
                    // A parent with children is checked only when all of its children are, so 2 of
                    // 3 selected children leave it unchecked. A childless parent is checked by
                    // matching its own id.
                    val isChecked = if (children.isEmpty()) parent.id in selectedIds else children.all { it.isChecked }
                    CheckableCategoryParent(parent, children, isChecked)
                }
            }
        }
    }
}
