/*
 * Binds one audio guide list row: it writes the item's name into the title view, makes the action
 * button report the item's id through onItemSkip, and passes the item's distance to the location
 * view. Each view is looked up once, when the binder is built, and may be missing. When a view is
 * missing, that step does nothing.
 */
package pl.norririo.treespot.featureAudioGuide.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.featureAudioGuide.R
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioListView
import pl.norririo.treespot.guideCommon.item.ItemId

internal class AudioGuideBinder(
    itemView: View,
    private val onItemSkip: (ItemId) -> Unit
) {
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val actionButton: View? = itemView.findViewById(R.id.action_button)
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)

    fun bind(entity: AudioListView) {
        setItemTitle(title, entity)
        setOnItemClick(actionButton, entity)
        rebindDistanceFromUser(entity.distanceFromUser)
    }


    /**
     * This is public so the distance can be refreshed without setting the title and click handler
     * again. A null distance is passed on to the location view as it is.
     */
    fun rebindDistanceFromUser(distanceFromUser: Distance?) {
        locationView?.setDistance(distance = distanceFromUser)
    }

    private fun setItemTitle(titleTextView: TextView?, entity: AudioListView) {
        titleTextView?.text = entity.name
    }

    private fun setOnItemClick(
        skipView: View?,
        entity: AudioListView
    ) {
        skipView?.onClick {
            onItemSkip(entity.itemId)
        }
    }


}
