/*
 * Shows one route point-of-interest row, sizing and raising its card by selection and filling its
 * images and name from the row's poi.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.view.View
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.treespot.guideUi.databinding.RowMapPoiBinding

class PoiViewHolder(itemView: View) : BaseViewHolder<MapRoutePoiRow>(itemView) {

    private val context = itemView.context

    /**
     * Looked up once per holder, on first bind.
     */
    private val binding by lazy { RowMapPoiBinding.bind(itemView) }

    override fun bind(position: Int, entity: MapRoutePoiRow) {
        // Both branches set elevation, height and top margin, so recycled holders keep nothing
        // from earlier rows.
        if (entity.isSelected) {
            binding.root.cardElevation = context.dipF(8)
            // Reassigning the params applies the new size; the cast needs margin-capable params
            // from the parent.
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    // 155dp with no top margin takes 5dp more than the unselected 140dp plus 10dp
                    // margin.
                    height = context.dip(155)
                    topMargin = 0
                }
        } else {
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    binding.root.cardElevation = context.dipF(3)
                    height = context.dip(140)
                    topMargin = context.dip(10)
                }
        }

        val poi = entity.poi
        // A null photo clears the view, so a recycled row shows no stale picture.
        poi.categoryPhoto?.let { it.loadInto(binding.itemCategoryImage) }
            ?: binding.itemCategoryImage.setImageDrawable(null)
        poi.photo?.let { it.loadInto(binding.itemImage) }
            ?: binding.itemImage.setImageDrawable(null)
        binding.itemName.text = poi.name
    }
}
