/*
 * Fills one audio guide list row from an AudioListView. A full bind passes the item to the shared
 * binder, then shows or hides the optional category icon and address. A bind with a payload only
 * refreshes the distance from the user, leaving the rest of the row as it was.
 */
package pl.norririo.treespot.featureAudioGuide.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.featureAudioGuide.R
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioListView
import pl.norririo.treespot.guideCommon.item.ItemId

internal open class AudioGuideViewHolder(
    itemView: View,
    private val actionButtonClicked: (ItemId) -> Unit
) : BaseViewHolder<AudioListView>(itemView) {

    /**
     * Every ItemId the binder passes to this lambda goes to the callback chosen by the manager, so
     * one holder class serves rows with different actions.
     */
    protected val audioGuideBinder = AudioGuideBinder(itemView) { actionButtonClicked(it) }

    override fun bind(position: Int, entity: AudioListView) {
        audioGuideBinder.bind(entity)
        bindCategory(entity.categoryId)
        bindAddress(entity.itemAddress)
    }

    override fun bindWithPayload(position: Int, t: AudioListView, payloads: List<Any>) {
        // Expects the first payload to be an ArrayList whose first element is the distance. A
        // non-Distance element becomes null through the safe cast, but an empty payload list or
        // another payload type throws.
        val distance = (payloads[0] as ArrayList<Any>)[0] as? Distance
        audioGuideBinder.rebindDistanceFromUser(distance)
    }

    private fun bindCategory(categoryId: Int) {
        // A layout without category_icon makes findViewById return null, so the whole step is
        // skipped.
        itemView.findViewById<ImageView>(R.id.category_icon)?.apply {
            // Id 0 is treated as no category and hides the icon, so an icon left over from a
            // recycled row is not shown.
            if (categoryId != 0) {
                showView()
                TreespotApplication.imageManager.loadCategoryIcon(categoryId, this)
            } else {
                hideView()
            }
        }
    }

    private fun bindAddress(itemAddress: String) {
        itemView.findViewById<TextView>(R.id.item_address)?.apply {
            // An empty address hides the view instead of showing a blank line.
            if (itemAddress.isNotEmpty()) {
                showView()
                text = itemAddress
            } else {
                hideView()
            }
        }
    }
}
