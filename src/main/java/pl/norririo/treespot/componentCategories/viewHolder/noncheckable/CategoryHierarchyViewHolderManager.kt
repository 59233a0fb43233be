/*
 * Creates the row view holders for a two-level expandable category list, whose parents are
 * CategoryHierarchyViewParent items and whose children are CheckableCategoryChild items. Parent
 * rows inflate row_category_parent and child rows inflate row_category_child. Every parent reports
 * type 0 and every child type 1, so the create methods never branch on viewType. Each holder gets
 * itemAdapter set from adapter right after it is built.
 */
package pl.norririo.treespot.componentCategories.viewHolder.noncheckable

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bignerdranch.expandablerecyclerview.model.Parent

import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryChildViewHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryParentViewHolder
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryHierarchyViewHolderManager(
    layoutInflater: LayoutInflater
) : ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>(layoutInflater) {

    /**
     * The type is fixed whatever the position or child, so all children share one layout.
     */
    override fun getChildType(parentPosition: Int, childPosition: Int, child: CheckableCategoryChild): Int = 1

    override fun getParentType(parentPosition: Int, parent: Parent<CheckableCategoryChild>): Int = 0

    /**
     * Inflating with attachToRoot false lets the RecyclerView attach the row itself, while parent
     * still supplies the layout params.
     */
    override fun createParentViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
        CategoryParentViewHolder(layoutInflater.inflate(R.layout.row_category_parent, parent, false)).apply {
            itemAdapter = adapter
        }

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> =
        CategoryChildViewHolder(layoutInflater.inflate(R.layout.row_category_child, parent, false)).apply {
            itemAdapter = adapter
        }
}
