/*
 * Represents the quest manager's states as a closed set: data-free stages are singleton objects,
 * while stages that need a game or passwords carry them as fields.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/**
 * Because the class is sealed, a when over QuestState can cover every case without an else branch.
 */
sealed class QuestState {
    object UNKNOWN : QuestState()
    object ARRIVED_AT_START : QuestState()
    object WAITING_FOR_START : QuestState()
    class READY_TO_PLAY(
        val gameActivated: QuestGame,
        val helpUsed: Boolean,
        val showDialog: Boolean
    ) : QuestState()

    class GAME_ACTIVATED(val game: QuestGame) : QuestState()
    class GAME_FINISHED(val newPassword: String, val oldPassword: String) : QuestState()
    class WAITING_FOR_GAME(val gameDiscovered: QuestGame) : QuestState()
    object FINISHED : QuestState()
}
