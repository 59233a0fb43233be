/*
 * Supplies the saved-trips list with row views: every item gets view type 0, and each holder is a
 * SavedTripsViewHolder over an inflated row_saved_trip layout.
 */
package pl.norririo.treespot.savedTrips.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.savedTrips.R

class SavedTripsViewHolderManager() : ViewHolderManager<RouteInformation>() {
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<RouteInformation> {
        // Passing false leaves adding the row to the parent to the RecyclerView.
        val view = inflater.inflate(R.layout.row_saved_trip, parent, false)
        return SavedTripsViewHolder(view)
    }

    override fun getType(item: RouteInformation, position: Int) = 0

}
