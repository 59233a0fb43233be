/*
 * Binds an expandable list of category parents and their checkable child categories, adding tap
 * handling on top of the base adapter's binding. A parent with no children reports its own
 * category when tapped, while each child row reports its child category. Both paths go through one
 * optional listener that callers assign after construction.
 */
package pl.norririo.treespot.componentCategories.adapter

import android.view.View
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryAdapter(
    parentList: List<CategoryHierarchyViewParent>,
    viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>
) : BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>(parentList, viewHolderManager) {

    /**
     * Stays null until a caller assigns it, and while it is null, taps do nothing because of the
     * safe call.
     */
    var onCategoryClickListener: ((category: Category) -> Unit)? = null

    override fun onBindParentViewHolder(
        parentViewHolder: BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int,
        parent: CategoryHierarchyViewParent
    ) {
        super.onBindParentViewHolder(parentViewHolder, parentPosition, parent)
        // Only parents with an empty child list get a handler here, so a parent that has children
        // is not reported as a pick by this method.
        if (parent.childList.isEmpty()) {
            parentViewHolder.itemView.onClick {
                // The listener is read when the tap happens, so assigning it after binding still
                // takes effect.
                onCategoryClickListener?.invoke(parent.parentCategory)
            }
        }
    }

    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int,
        childPosition: Int,
        child: CheckableCategoryChild
    ) {
        super.onBindChildViewHolder(childViewHolder, parentPosition, childPosition, child)
        // The lambda captures the child passed to this bind, so a tap reports the category bound
        // at this position.
        childViewHolder.itemView.onClick {
            onCategoryClickListener?.invoke(child.child)
        }
    }
}
