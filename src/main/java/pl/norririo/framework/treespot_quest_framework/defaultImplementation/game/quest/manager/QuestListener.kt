package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.HelpType
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/**
 * What the screen of a played quest is told by its [QuestManager].
 */
interface QuestListener {

    /** [target] is the place the user goes to now (the start or the current game). */
    fun onQuestStateChanged(questState: QuestState, target: LatLng?, currentGame: Int, gamesCount: Int)

    /** Metres from the user to the place he goes to. */
    fun onDistanceChanged(distance: Int)

    fun onHelpTypeChanged(helpType: HelpType)

    /** The finished games, the current one and whether its marker is shown. */
    fun onPoisChanged(visited: List<QuestGame>, currentGame: QuestGame, displayMarker: Boolean)

    /** The area of the current game is shown (around [center], [radius] metres) or hidden. */
    fun onAreaChanged(show: Boolean, center: LatLng?, radius: Int)

    fun onQuestFinished(quest: Quest)
}
