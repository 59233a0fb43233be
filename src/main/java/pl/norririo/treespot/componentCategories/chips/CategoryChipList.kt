/*
 * Declares a scrolling list of child categories whose behaviour all comes from BaseRecyclerView,
 * fixing only the item type.
 */
package pl.norririo.treespot.componentCategories.chips

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.guideCommon.category.Category

class CategoryChipList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<Category.Child>(context, attrs)
