/*
 * Fills one chip row with a child category: the name goes on the chip, and the icon photo at the
 * application's default icon size is loaded into the row's image view.
 */
package pl.norririo.treespot.componentCategories.chips

import android.view.View
import android.widget.ImageView

import com.google.android.material.chip.Chip

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.guideCommon.category.Category

class CategoryChipViewHolder(itemView: View) : BaseViewHolder<Category.Child>(itemView) {

    /**
     * Both views are looked up by id through a custom getter on every access rather than being
     * cached once.
     */
    private val categoryChip: Chip get() = itemView.findViewById(R.id.category_chip)
    private val categoryChipImage: ImageView get() = itemView.findViewById(R.id.chip_category_image)

    override fun bind(position: Int, entity: Category.Child) {
        categoryChip.setText(entity.name)
        entity.getIconPhoto(ApplicationSettings.defaultCategoryIconSize).loadInto(categoryChipImage)
    }
}
