/*
 * Creates the row view holders for an expandable category list whose children are checkable
 * categories. The base manager asks for parent and child holders by view type. Each holder
 * inflates its own checkable row layout and gets the adapter held by the base manager before it is
 * returned.
 */
package pl.norririo.treespot.componentCategories.viewHolder.checkable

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

internal class CheckableCategoryHierarchyViewHolderManager(
    layoutInflater: LayoutInflater,
) : ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>(layoutInflater) {

    override fun createParentViewHolder(
        viewType: Int,
        parent: ViewGroup,
    ): BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> {
        // Inflating with attachToRoot false uses the parent only for layout parameters and leaves
        // attaching the row to the RecyclerView.
        return CategoryParentViewHolder(
            layoutInflater.inflate(R.layout.row_category_checkable_parent, parent, false),
        ).also { holder ->
            holder.itemAdapter = adapter
        }
    }

    override fun createChildViewHolder(
        viewType: Int,
        parent: ViewGroup,
    ): BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild> {
        return CategoryChildViewHolder(
            layoutInflater.inflate(R.layout.row_category_checkable_child, parent, false),
        ).also { holder ->
            holder.itemAdapter = adapter
        }
    }

    /**
     * Every parent row reports type 0 and every child row type 1, so each kind of row has a single
     * layout.
     */
    override fun getParentType(parentPosition: Int, parent: Parent<CheckableCategoryChild>): Int = 0

    override fun getChildType(
        parentPosition: Int,
        childPosition: Int,
        child: CheckableCategoryChild,
    ): Int = 1
}
