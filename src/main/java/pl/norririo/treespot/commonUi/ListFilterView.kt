/*
 * A filter row that shows the current category selection (none, several or one) as a title and an
 * icon. It forwards taps on its open button to a callback set by the owner. bind is the only entry
 * point and may be called repeatedly on the same view.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setTintColorAttrResource
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonUi.databinding.ViewFilterListBinding

class ListFilterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The two-argument binding inflate attaches the layout's views directly to this
     * ConstraintLayout.
     */
    private val viewBinding: ViewFilterListBinding = ViewFilterListBinding.inflate(context.layoutInflater, this)

    /**
     * While this is null, taps on the open button do nothing.
     */
    var onOpenFilterClick: (() -> Unit)? = null

    init {
        viewBinding.listFilterOpenButton.onClick {
            onOpenFilterClick?.invoke()
        }
    }

    /**
     * Because the view is reused, each branch sets the title and the icon's visibility itself.
     * Only the None branch sets a tint.
     */
    fun bind(selectedCategory: SelectedCategory) {
        when (selectedCategory) {
            SelectedCategory.None -> {
                bindNoneCategoryPicked()
            }
            SelectedCategory.Many -> {
                bindManyCategoriesPicked()
            }
            is SelectedCategory.Concrete -> {
                bindCategory(selectedCategory.categoryName, selectedCategory.categoryPhoto)
            }
        }
    }

    private fun bindManyCategoriesPicked() {
        viewBinding.listFilterCategoryIcon.showView()
        // Loads the translated "several categories" string together with the generic all-category
        // icon.
        viewBinding.listFilterCategoryTitle.setText(context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.several_categories))
        viewBinding.listFilterCategoryIcon.setImageResource(pl.norririo.treespot.commonModel.R.drawable.ic_all_category)
    }

    private fun bindCategory(categoryName: String, categoryPhoto: Photo) {
        viewBinding.listFilterCategoryTitle.setText(categoryName)
        viewBinding.listFilterCategoryIcon.run {
            // When the photo is not valid, the icon is hidden instead of keeping the image from an
            // earlier bind.
            if (categoryPhoto.isValid()) {
                categoryPhoto.loadInto(this)
                showView()
            } else {
                hideView()
            }
        }
    }

    private fun bindNoneCategoryPicked() {
        viewBinding.listFilterCategoryIcon.showView()
        viewBinding.listFilterCategoryTitle.setText(pl.norririo.library.treespotTranslationsLibrary.R.string.any_category)
        viewBinding.listFilterCategoryIcon.setTintColorAttrResource(com.google.android.material.R.attr.colorOnSurface)
        viewBinding.listFilterCategoryIcon.setImageResource(pl.norririo.treespot.commonModel.R.drawable.ic_all_category)
    }

    /**
     * Being sealed, this lets the when in bind cover every case without an else branch.
     */
    sealed class SelectedCategory {
        object None : SelectedCategory()
        object Many : SelectedCategory()
        class Concrete(val categoryName: String, val categoryPhoto: Photo) : SelectedCategory()
    }
}
