package pl.norririo.treespot.questCommon.questGame.repository

import androidx.lifecycle.LiveData
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress

/**
 * Games of the quests with the user's progress in each.
 */
interface QuestGameRepository {

    /** All games of all quests. */
    suspend fun getGames(): List<QuestGame>

    /** The games of a quest, in the order they are played. */
    suspend fun getGames(questId: QuestId): List<QuestGame>

    suspend fun findGame(questGameId: QuestGameId): QuestGame?

    /** Saves the progress of a game that has none saved yet. */
    suspend fun saveGameProgress(questGameId: QuestGameId, progress: QuestGameProgress)

    /** Replaces the saved progress of a game. */
    suspend fun updateGameProgress(questGameId: QuestGameId, progress: QuestGameProgress)

    suspend fun resetQuestGame(questId: QuestGameId)

    fun observeQuestGameChanges(): LiveData<Unit>
}
