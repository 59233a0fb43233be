/*
 * Binds one child row of an expandable category list. It shows the icon and name and mirrors the
 * child's checked flag in a checkbox, then writes checkbox changes back to the child. After a
 * change it checks the parent when all children are checked and unchecks it when none are. It asks
 * itemAdapter to redraw the parent row only when the parent's all-checked or any-checked state
 * flipped. Tapping anywhere on the row toggles the checkbox, which runs that same listener, then
 * calls onClick.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.treespot.commonModel.R as CommonModelR

internal class CategoryChildViewHolder(itemView: View, val onClick: (() -> Unit)? = null) :
    BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {

    /**
     * Assigned from outside; while it is null, child changes still update the model but the parent
     * row is not redrawn.
     */
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? = null

    private val categoryChildIcon = itemView.findViewById<ImageView>(R.id.category_child_icon)
    private val categoryChildName = itemView.findViewById<TextView>(R.id.category_child_name)
    private val categoryChildCheckbox = itemView.findViewById<AppCompatCheckBox>(R.id.category_child_checkbox)

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: CategoryHierarchyViewParent,
        child: CheckableCategoryChild,
    ) {
        val category = child.child

        category.getIconPhoto(ApplicationSettings.defaultCategoryIconSize).load(categoryChildIcon)
            .addPlaceholder(CommonModelR.drawable.ic_all_category)
            .loadInto(categoryChildIcon)

        categoryChildName.text = category.name

        categoryChildCheckbox?.run {

            // The listener is cleared before isChecked is set, so restoring a recycled row does
            // not fire the previous binding's listener and write into a different child.
            setOnCheckedChangeListener(null)
            isChecked = child.isChecked
            val categoryChildCheckboxDescription =
                itemView.context.getString(TranslationsR.string.subcategory) + " " + category.name
            contentDescription = categoryChildCheckboxDescription
            setOnCheckedChangeListener { buttonView, isChecked ->
                val parentAllChecked = parent.allChildrenChecked
                val parentAnyChecked = parent.anyChildrenChecked

                child.isChecked = isChecked

                if (parent.allChildrenChecked) parent.setChecked(true)
                if (parent.noneChildrenChecked) parent.setChecked(false)
                if (parentAllChecked != parent.allChildrenChecked || parentAnyChecked != parent.anyChildrenChecked) {
                    itemAdapter?.notifyParentChanged(parentPosition)
                }
            }
        }

        // Flipping isChecked here triggers the listener set above, so a row tap and a checkbox tap
        // take one path; without a checkbox, only onClick runs.
        itemView.onClick {
            categoryChildCheckbox?.run {
                isChecked = !isChecked
            }
            onClick?.invoke()
        }
    }
}
