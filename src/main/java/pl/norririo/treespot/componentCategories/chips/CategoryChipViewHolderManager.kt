/*
 * Creates chip rows for a list of child categories: every item reports view type 0, so each row is
 * inflated from the same category layout and wrapped in a CategoryChipViewHolder.
 */
package pl.norririo.treespot.componentCategories.chips

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.guideCommon.category.Category

class CategoryChipViewHolderManager : ViewHolderManager<Category.Child>() {

    override fun getType(item: Category.Child, position: Int): Int {
        return 0
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<out Category.Child> {
        // Passing false means the parent only supplies layout params, and the list attaches the
        // view itself.
        val newView = inflater.inflate(R.layout.row_item_category, parent, false)
        return CategoryChipViewHolder(newView)
    }
}
