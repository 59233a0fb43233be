/*
 * Declares suspending data access for quests: lookup by id, progress writes, and queries by raw
 * SQL or by distance from a position. It also exposes a change signal.
 */
package pl.norririo.treespot.questCommon.quest.repository

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress

interface QuestRepository {

    suspend fun findQuest(questId: QuestId): Quest?

    suspend fun updateQuestProgress(questId: QuestId, progress: QuestProgress)

    suspend fun saveQuestProgress(questId: QuestId, progress: QuestProgress)

    /**
     * Emits only Unit, so collectors learn that something changed and must query again to read the
     * new data.
     */
    fun observeQuestChanges(): Flow<Unit>

    suspend fun getQuests(sql: RawSql): List<Quest>

    suspend fun getQuestsNearby(position: LatLngAlt, distance: Distance): List<Quest>

}
