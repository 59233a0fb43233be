/*
 * Declares a suspending lookup of the integer items related to one quest.
 */
package pl.norririo.treespot.questCommon.quest.relation

import pl.norririo.treespot.questCommon.quest.QuestId

interface QuestRelationRepository {

    suspend fun getRelatedItemsFor(id: QuestId): List<Int>

}
