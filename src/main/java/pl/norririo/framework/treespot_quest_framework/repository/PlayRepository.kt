/*
 * Declares storage for quest plays: saving asynchronously as a Single, removing by play id or
 * quest id, updating, finding or creating a play per quest, and a Flow whose Unit emissions only
 * signal that something changed.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay

interface PlayRepository {

    fun saveQuestPlay(questPlay: QuestPlay): Single<QuestPlay>

    fun removeQuestPlay(id: Int)

    /**
     * Delegates to the Int overload, so implementations only need that one.
     */
    fun removeQuestPlay(questPlay: QuestPlay) = removeQuestPlay(questPlay.id)

    fun removeQuestPlayByQuestId(id: Int)

    fun updateQuestPlay(questPlay: QuestPlay)

    fun findOrCreateQuestPlay(quest: Quest): QuestPlay?

    fun findQuestPlayByQuestId(id: Int): QuestPlay?

    fun observeQuestChanges(): Flow<Unit>
}
