/*
 * Declares suspending operations to load a quest's detail, reset it, and set its password, plus a
 * flow that signals changes.
 */
package pl.norririo.treespot.questCommon.quest.repository

import kotlinx.coroutines.flow.Flow
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId

interface QuestDetailRepository {

    suspend fun findQuestDetail(questId: QuestId): QuestDetail?

    suspend fun resetQuest(questId: QuestId)

    suspend fun updatePassword(questId: QuestId, password: String)

    /**
     * Emissions carry no data, so collectors must call findQuestDetail to read the new state.
     */
    fun observeQuestChanges(): Flow<Unit>

}
