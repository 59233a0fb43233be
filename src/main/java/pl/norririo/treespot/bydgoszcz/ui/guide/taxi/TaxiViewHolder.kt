/*
 * Binds one taxi row by filling the name view and the phone view from an AppPlace. Both views are
 * looked up once when the holder is created and are reused on every bind.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.taxi

import android.view.View
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.getPhone

class TaxiViewHolder(itemView: View) :
    BaseViewHolder<AppPlace>(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.item_name)
    private val taxiPhoneView: TextView = itemView.findViewById(R.id.taxi_phone)

    override fun bind(position: Int, entity: AppPlace) = with(itemView) {
        nameView.text = entity.name
        // A place with no attributes gives null here, and the phone view then shows empty text.
        taxiPhoneView.text = entity.place.run { attributes?.run { getPhone(this) } }
    }
}
