package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogType
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/**
 * The map of a played quest, as the quest game screen drives it.
 */
interface QuestMapPort {
    fun moveCamera(position: LatLng)
    fun addStartMarker(latLng: LatLng)
    fun rebind(quest: Quest, questState: QuestState)
    fun translateMapButtons(translate: Int)
    fun setHelpListener(helpType: HelpType)
    fun rebindPois(quest: Quest, visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean)
    fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int)

    /** Called when the user accepts a hint dialog of the map. */
    var dialogAction: ((DialogType) -> Unit)?
}
