/*
 * Builds the rows for places on a trip. Every place gets the same view type, and each row is
 * inflated from row_place_on_trip and bound by PlaceViewHolder.
 */
package pl.norririo.treespot.guideUi.place.onTrip

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolder

internal class OnTripPlaceViewHolderManager :
    ViewHolderManager<AppPlace>() {

    override fun getType(item: AppPlace, position: Int) = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppPlace> {
        val view = inflater.inflate(R.layout.row_place_on_trip, parent, false)
        // An empty lambda takes the place of the favourites handler that
        // ThumbnailPlaceViewHolderManager passes, so these rows report no clicks.
        return PlaceViewHolder(view) {}
    }
}
