/*
 * Binds the parent row of an expandable category list: its name, icon and a checkbox derived from
 * its children. The checkbox is checked when the parent itself or any child is checked, and
 * selected only when it has children and all of them are checked. Toggling it sets every child to
 * the new state and asks itemAdapter to redraw this parent at the position it was bound with.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.treespot.commonModel.R as CommonModelR

internal class CategoryParentViewHolder(itemView: View) :
    BaseParentViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {

    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? = null

    private val categoryParentName = itemView.findViewById<TextView>(R.id.category_parent_name)
    private val categoryParentIcon = itemView.findViewById<ImageView>(R.id.category_parent_icon)
    private val categoryParentCheckbox = itemView.findViewById<AppCompatCheckBox>(R.id.category_parent_checkbox)


    override fun bind(position: Int, parent: CategoryHierarchyViewParent) {
        val subcategory = parent.parentCategory
        categoryParentName.text = subcategory.name

        categoryParentCheckbox?.run {
            // This is cleared first so the isChecked assignment below cannot fire the previous
            // binding's listener and overwrite another parent's children.
            setOnCheckedChangeListener(null)
        }
        categoryParentCheckbox?.run {
            val categoryCheckboxDescription =
                itemView.context.getString(TranslationsR.string.category) + " " + subcategory.name
            contentDescription = categoryCheckboxDescription
        }

        parent.photo.load(categoryParentIcon)
            .addPlaceholder(CommonModelR.drawable.ic_all_category)
            .loadInto(categoryParentIcon)

        categoryParentCheckbox?.run {
            // Checked means at least one is checked. For example, 1 of 4 children checked gives
            // true here, while isSelected below stays false.
            isChecked = (parent.anyChildrenChecked || parent.isChecked())
        }

        categoryParentCheckbox?.run {
            // hasAnyChildren is required as well, so a parent with no children is never marked
            // selected whatever allChildrenChecked returns.
            isSelected = parent.allChildrenChecked && parent.hasAnyChildren
        }

        categoryParentCheckbox?.run {
            // The listener is attached last, after the state above is set. The redraw uses
            // position as it was captured at bind time.
            setOnCheckedChangeListener { buttonView, isChecked ->
                parent.setIsCheckedForAll(isChecked)
                itemAdapter?.notifyParentChanged(position)
            }
        }
    }
}
