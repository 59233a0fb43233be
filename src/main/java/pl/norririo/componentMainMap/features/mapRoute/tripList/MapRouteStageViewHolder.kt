/*
 * Binds one trip stage row in a list. The card's elevation, height and top margin depend on
 * whether the row is selected. It then loads the trip's category icon and photo and shows the
 * trip's name.
 */
package pl.norririo.componentMainMap.features.mapRoute.tripList

import android.view.View
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.guideUi.databinding.RowMapPoiBinding

class MapRouteStageViewHolder(itemView: View) : BaseViewHolder<MapRouteStageRow>(itemView) {

    private val context = itemView.context
    /**
     * Lazy, so the binding is created on the first bind and reused after that.
     */
    private val binding by lazy { RowMapPoiBinding.bind(itemView) }

    override fun bind(position: Int, entity: MapRouteStageRow) {
        // A selected card gets 8dp elevation, 155dp height and no top margin; otherwise it gets
        // 3dp, 140dp and a 10dp top margin. Both branches set all three values because view
        // holders are recycled and would otherwise keep the previous row's sizes. The layout
        // params are assigned back so the change takes effect.
        if (entity.isSelected) {
            binding.root.cardElevation = context.dipF(8)
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.height = context.dip(155)
            params.topMargin = 0
            binding.root.layoutParams = params
        } else {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            binding.root.cardElevation = context.dipF(3)
            params.height = context.dip(140)
            params.topMargin = context.dip(10)
            binding.root.layoutParams = params
        }

        val trip = entity.trip

        trip.trip
            .getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
            .loadInto(binding.itemCategoryImage)

        // Passes the no_photo drawable as the fallback photo.
        trip.trip
            .getPhoto(ApplicationSettings.photoSize, Photo.Resource.from(R.drawable.no_photo))
            .loadInto(binding.itemImage)

        binding.itemName.text = trip.trip.name
    }
}
