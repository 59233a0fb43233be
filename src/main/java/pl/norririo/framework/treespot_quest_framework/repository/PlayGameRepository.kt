package pl.norririo.framework.treespot_quest_framework.repository

import androidx.lifecycle.LiveData
import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame

/**
 * Where the plays of quest games are kept.
 */
interface PlayGameRepository {

    /** Saves a new play; emits it as saved, with its id. */
    fun saveQuestPlayGame(questGamePlay: QuestPlayGame): Single<QuestPlayGame>

    /** Saves the play's changes (a play never saved before is added). */
    fun updateQuestPlayGame(questGamePlay: QuestPlayGame)

    fun removeQuestPlayGameByQuestGameId(questGameId: Int)

    /** The play of a game; a new, not started play when the game was never played. */
    fun findQuestPlayGameByQuestGameId(questGameId: Int): QuestPlayGame

    fun observeQuestGameChanges(): LiveData<Unit>
}
