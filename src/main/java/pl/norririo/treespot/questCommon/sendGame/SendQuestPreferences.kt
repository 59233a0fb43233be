package pl.norririo.treespot.questCommon.sendGame

import pl.norririo.treespot.questCommon.quest.QuestId

/**
 * Finished quests whose results are still to be sent to the server.
 */
interface SendQuestPreferences {

    fun loadQuestsToSend(): List<QuestId>

    /** The quest's results were sent: it is no longer waiting. */
    fun removeQuest(questId: QuestId)
}
