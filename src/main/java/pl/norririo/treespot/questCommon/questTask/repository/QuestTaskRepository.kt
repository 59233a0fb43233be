package pl.norririo.treespot.questCommon.questTask.repository

import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questTask.QuestTask

/**
 * Tasks of the quest games with the user's answers.
 */
interface QuestTaskRepository {

    suspend fun getTasks(): List<QuestTask>

    /** The tasks of a game, in their order. */
    suspend fun getTasks(questGameId: QuestGameId): List<QuestTask>

    /** The tasks of all games of a quest, in their order. */
    suspend fun getTasks(questId: QuestId): List<QuestTask>
}
