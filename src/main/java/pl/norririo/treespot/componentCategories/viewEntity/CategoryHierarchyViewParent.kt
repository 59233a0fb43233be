/*
 * Wraps a checkable category parent so an expandable list can show it as a group row above its
 * checkable children. Check state lives only in the wrapped parent and its children, and every
 * accessor and setter here reads or writes them directly, so changes show through any other holder
 * of the same objects. The icon photo defaults to the parent category's icon at the application's
 * default size.
 */
package pl.norririo.treespot.componentCategories.viewEntity

import com.bignerdranch.expandablerecyclerview.model.Parent

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryParent

class CategoryHierarchyViewParent(
        private val checkableCategoryParent: CheckableCategoryParent,
        val photo: Photo = checkableCategoryParent.parent.getIconPhoto(ApplicationSettings.defaultCategoryIconSize)
) : Parent<CheckableCategoryChild> {

    val parentCategory: Category = checkableCategoryParent.parent
    /**
     * Fixed at construction, so later changes to the children are not reflected here.
     */
    val hasAnyChildren: Boolean = checkableCategoryParent.children.isNotEmpty()

    fun gatherSelected(): List<Category.Child> = checkableCategoryParent.gatherSelected()
    fun isChecked() = checkableCategoryParent.isChecked

    fun setChecked(value: Boolean) {
        checkableCategoryParent.isChecked = value
    }

    /**
     * Each call returns a new list copied from the children.
     */
    override fun getChildList(): List<CheckableCategoryChild> = checkableCategoryParent.children.toMutableList()
    /**
     * With no children, allChildrenChecked and noneChildrenChecked are both true and
     * anyChildrenChecked is false.
     */
    val allChildrenChecked: Boolean get() = checkableCategoryParent.children.all { it.isChecked }
    val noneChildrenChecked: Boolean get() = checkableCategoryParent.children.none { it.isChecked }
    val anyChildrenChecked: Boolean get() = checkableCategoryParent.children.any { it.isChecked }
    fun checkAll() = setIsCheckedForAll(true)
    fun uncheckAll() = setIsCheckedForAll(false)

    fun setIsCheckedForAll(newState: Boolean) {
        checkableCategoryParent.isChecked = newState
        checkableCategoryParent.children.forEach { it.isChecked = newState }
    }

    /**
     * Flips only the parent's own flag; the children keep their state, unlike in
     * setIsCheckedForAll.
     */
    fun toggle() {
        isChecked().not().let { isChecked ->
            setChecked(isChecked)
        }
    }

    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    companion object {

        fun from(hierarchy: CategoryHierarchy, selectedCategories: List<Category.Child> = emptyList()): List<CategoryHierarchyViewParent> = CheckableCategoryParent
                .from(hierarchy, selectedCategories).map { CategoryHierarchyViewParent.from(it) }

        fun from(
                checkableCategoryParent: CheckableCategoryParent
        ) = CategoryHierarchyViewParent(checkableCategoryParent)
    }
}
