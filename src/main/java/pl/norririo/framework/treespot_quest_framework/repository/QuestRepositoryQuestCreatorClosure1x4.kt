/*
 * Single-quest form of the list step: it sets games on the given quest and returns that same
 * object.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest

// Loads the quest's games, in playing order.
internal class QuestRepositoryQuestCreatorClosure1x4(private val repository: QuestRepository) : (Quest) -> Quest {
    override fun invoke(quest: Quest): Quest = quest.apply {
        // id is the quest's own id, and it selects that quest's games.
        games = repository.questGameRepository.simpleGetAndConvertItems(
            ConnectedQuest.GamesInQuest().getSqlBuilder(id).buildSql()
        )
    }
}
