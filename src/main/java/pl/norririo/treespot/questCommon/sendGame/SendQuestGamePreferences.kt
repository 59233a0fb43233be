package pl.norririo.treespot.questCommon.sendGame

import pl.norririo.treespot.questCommon.questGame.QuestGameId

/**
 * Finished quizzes (single games) whose results are still to be sent to the server.
 */
interface SendQuestGamePreferences {

    fun loadQuestGamesToSend(): List<QuestGameId>

    /** The quiz's results were sent: it is no longer waiting. */
    fun removeQuestGame(questGameId: QuestGameId)
}
