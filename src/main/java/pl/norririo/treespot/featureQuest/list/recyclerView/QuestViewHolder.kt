/*
 * Fills one quest row: the image and name through the shared item loaders, then optional length
 * and duration labels, a progress label, and a distance from the last cached device location. The
 * views are looked up once in the constructor, and bind only updates them, so one holder can be
 * rebound to different quests. Views typed as nullable may be missing from the inflated layout,
 * and each use skips them when they are absent.
 */
package pl.norririo.treespot.featureQuest.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.time.DurationUnit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.view.QuestStatusView
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

internal class QuestViewHolder(itemView: View) : BaseViewHolder<Quest>(itemView) {

    private val questPhoto = itemView.findViewById<ImageView>(R.id.quest_photo)
    private val questName = itemView.findViewById<TextView>(R.id.quest_name)
    private val questLength = itemView.findViewById<TextView?>(R.id.quest_length)
    private val questDuration = itemView.findViewById<TextView?>(R.id.quest_duration)
    private val questState = itemView.findViewById<QuestStatusView>(R.id.quest_state)
    private val locationView = itemView.findViewById<LocationView?>(R.id.item_location_info)

    override fun bind(position: Int, entity: Quest) {

        // Passes the app-wide no-photo constant and the photo size from the global settings to the
        // shared image loader.
        loadItemImage(entity, questPhoto, AppConstants.noPhoto, TreespotApplication.settings.photoSize)
        loadItemName(entity, questName)

        //item attributes
        loadQuestAttributes(itemView, entity)

        showProgress(itemView, entity.progress)

        // The distance is measured from the last cached location only when that state is a
        // Success; any other state, or a missing location, passes null instead of waiting for a
        // fresh fix.
        locationView?.setDistance(
            (getLastCachedLocation() as? LocationState.Success)
                ?.location
                ?.toLatLngAlt()
                ?.distanceToPoint(entity.position)
        )
    }

    private fun loadQuestAttributes(view: View, entity: Quest) {
        when {
            // A length of zero or less hides the label, so a reused row does not keep the previous
            // quest's length; for example, 1500 m shows the formatted km/metres text.
            entity.distance.inMeters > 0.0 -> {
                questLength?.text = entity.distance.toStringKmMetres()
                questLength?.showView()
            }

            else -> {
                questLength?.hideView()
            }
        }

        when {
            // The duration is compared in seconds as a Double; for example, 90 s is shown through
            // toStringMinute, while zero or a negative value hides the label.
            entity.duration.toDouble(DurationUnit.SECONDS) > 0.0 -> {
                questDuration?.text = entity.duration.toStringMinute()
                questDuration?.showView()
            }

            else -> {
                questDuration?.hideView()
            }
        }


    }

    private fun showProgress(view: View, progress: pl.norririo.treespot.questCommon.quest.QuestProgress) {
        // Every state except Unknown shows the status view before setting its label, which
        // restores visibility on a holder last bound to an Unknown quest.
        when (progress) {
            is QuestProgress.Started -> {
                questState.showView()
                questState.setText(pl.norririo.library.translationsLibrary.R.string.in_progress)
            }

            is QuestProgress.Finished -> {
                questState.showView()
                questState.setText(pl.norririo.library.translationsLibrary.R.string.finished)
            }

            QuestProgress.NotStarted -> {
                questState.showView()
                questState.setText(pl.norririo.library.translationsLibrary.R.string.msg_new)
            }

            QuestProgress.NotActive -> {
                questState.showView()
                questState.setText(pl.norririo.treespot.commonModel.R.string.inactive)
            }

            QuestProgress.Unknown -> {
                questState.hideView()
            }
        }
    }
}
