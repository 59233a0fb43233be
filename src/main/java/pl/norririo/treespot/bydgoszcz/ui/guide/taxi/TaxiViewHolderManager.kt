/*
 * Supplies rows for the taxi list. Every item reports view type 0, so createViewHolder ignores
 * viewType and always builds a TaxiViewHolder from the row_taxi layout.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.taxi

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.commonModel.model.place.AppPlace

class TaxiViewHolderManager : ViewHolderManager<AppPlace>() {

    override fun getType(item: AppPlace, position: Int): Int = 0

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater,
    ): BaseViewHolder<AppPlace> {
        // Passing parent gives the row its layout params, while attachToRoot false leaves
        // attaching the view to the RecyclerView.
        return TaxiViewHolder(layoutInflater.inflate(R.layout.row_taxi, parent, false))
    }
}
