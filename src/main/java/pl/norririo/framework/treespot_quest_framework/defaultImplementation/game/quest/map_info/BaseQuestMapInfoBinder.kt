/*
 * Fills a quest map info panel from a quest state and a start position: a heading message, the
 * visibility of two buttons, and a distance label. bind sets the message and buttons, while
 * rebindDistance updates only the distance label, so distance can be refreshed without rebinding
 * the rest. Each view is looked up as nullable, so any update is skipped when the layout lacks
 * that view. Subclasses can override the protected steps to change any of the three parts.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map_info

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.library.treespotTranslationsLibrary.R as TranslationsR
import pl.norririo.library.units.distance.meters
import pl.norririo.library.viewUtilsLibrary.onClick

open class BaseQuestMapInfoBinder(itemView: View,  val context: Context) {

    private val navigateToStart = itemView.findViewById<View?>(R.id.navigate_to_start)
    private val startGame = itemView.findViewById<View?>(R.id.start_game)
    private val infoText = itemView.findViewById<TextView?>(R.id.title)
    private val distance = itemView.findViewById<TextView?>(R.id.distance)

    private var position: LatLng? = null

    fun bind(state: QuestState, position: LatLng) {
        this.position = position
        bindInfoText(state)
        bindButtons(state, position)
    }

    open fun rebindDistance(distance: Int) {
        bindDistance(distance)
    }

    protected open fun bindInfoText(state: QuestState) {
        // WAITING_FOR_START is matched by equality and READY_TO_PLAY by type; every other state
        // gets the go-to-game-location message.
        if (state == QuestState.WAITING_FOR_START)
            infoText?.text = context.getString(TranslationsR.string.msg_quest_go_to_start)
        else if (state is QuestState.READY_TO_PLAY)
            infoText?.text = context.getString(TranslationsR.string.msg_quest_arrived_at_start)
        else
            infoText?.text = context.getString(TranslationsR.string.msg_quest_go_to_game_location)
    }

    protected open fun bindButtons(state: QuestState, position: LatLng) {
        if (state == QuestState.WAITING_FOR_START)
            navigateToStart?.visibility = View.VISIBLE
        else
            navigateToStart?.visibility = View.GONE

        if (state is QuestState.READY_TO_PLAY)
            startGame?.visibility = View.VISIBLE
        else
            startGame?.visibility = View.GONE

        // The listener is replaced on each bind, so navigation targets the position from the most
        // recent bind, converted into the library's own LatLng type.
        navigateToStart?.onClick {
            context.startGoogleMapNavigation(
                pl.norririo.library.latLngAlt.LatLng.create(position.latitude,
                position.longitude))
        }
    }

    protected open fun bindDistance(distanceValue: Int) {
        // Zero is treated as unknown rather than shown as a distance; any other value, negatives
        // included, is formatted as kilometres and metres.
        if (distanceValue == 0) {
            distance?.text = context.getString(TranslationsR.string.unknown_distance)
        } else {
            distance?.text = distanceValue.meters.toStringKmMetres()
        }
    }
}
