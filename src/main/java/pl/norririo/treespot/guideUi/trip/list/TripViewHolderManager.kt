/*
 * Gives the trip list one row kind: every trip reports view type 0, and each holder created
 * inflates row_trip and gets the favourites callback passed to the constructor.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.LayoutInflater
import android.view.ViewGroup

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideUi.R

internal class TripViewHolderManager(
    private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit
) : ViewHolderManager<AppTrip>() {

    override fun getType(item: AppTrip, position: Int) = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppTrip> {
        // Inflated with attachToRoot false so the list attaches the row itself, while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.row_trip, parent, false)
        return TripViewHolder(view, onFavouritesClick)
    }
}
