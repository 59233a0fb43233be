/*
 * RecyclerView that lists expandable category parents with checkable children and exposes bulk
 * check, expand and selection operations on the adapter's parent list. The initialize method must
 * run before any other member because itemAdapter is lateinit. Categories come in through
 * renderCategories, and checked children come out through gatherSelected.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.adapter.CategoryAdapter
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryHierarchyList(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    protected lateinit var itemAdapter: CategoryAdapter

    /**
     * Installs a default click listener that toggles the clicked parent; addOnClickListener
     * replaces it.
     */
    fun initialize(viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>) {
        itemAdapter = CategoryAdapter(ArrayList(), viewHolderManager)
        layoutManager = LinearLayoutManager(context)
        adapter = itemAdapter
        // Clicking a category toggles the matching parent and redraws it
        itemAdapter.onCategoryClickListener = { category ->
            val index = itemAdapter.parentList.indexOfFirst { it.parentCategory == category }
            if (index != -1) {
                itemAdapter.parentList[index].toggle()
                itemAdapter.notifyParentChanged(index)
            }
        }
    }

    /**
     * Gives false for an empty list.
     */
    val isAnyChecked: Boolean
        get() = itemAdapter.parentList.map { it.isChecked() }.any { it }

    /**
     * Gives true for an empty list, since all on no elements is true.
     */
    val isAllChecked: Boolean
        get() = itemAdapter.parentList.map { it.isChecked() }.all { it }

    fun expandAll() {
        itemAdapter.expandAllParents()
    }

    fun collapseAll() {
        itemAdapter.collapseAllParents()
    }

    fun renderCategories(categories: List<CategoryHierarchyViewParent>) {
        // toMutableList copies the list, so later changes to the caller's list do not reach the
        // adapter.
        itemAdapter.setParentList(categories.toMutableList(), false)
    }

    /**
     * Joins each parent's selected children, keeping the parent order.
     */
    fun gatherSelected(): List<Category.Child> {
        return itemAdapter.parentList.flatMap { it.gatherSelected() }
    }

    fun clearCheckboxs() {
        // Any row may change, so the whole list is redrawn afterwards.
        itemAdapter.parentList.forEach { it.uncheckAll() }
        refresh()
    }

    fun pickCheckboxs() {
        itemAdapter.parentList.forEach { it.checkAll() }
        refresh()
    }

    fun refresh() {
        itemAdapter.notifyDataSetChanged()
    }

    fun addOnClickListener(listener: (category: Category) -> Unit) {
        // Clicks then no longer toggle parents unless the given listener does so.
        itemAdapter.onCategoryClickListener = { category -> listener(category) }
    }
}
