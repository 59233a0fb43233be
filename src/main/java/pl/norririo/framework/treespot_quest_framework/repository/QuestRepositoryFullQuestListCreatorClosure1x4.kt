/*
 * Fills in the games of each quest in a list, with one query per quest, and returns the list it
 * was given.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest

// Loads the games of every quest, in playing order.
internal class QuestRepositoryFullQuestListCreatorClosure1x4(private val repository: QuestRepository) : (List<Quest>) -> List<Quest> {
    /**
     * onEach returns the same list instance with its quests changed in place, and an empty list
     * runs no query.
     */
    override fun invoke(quests: List<Quest>): List<Quest> = quests.onEach { quest ->
        quest.games = repository.questGameRepository.simpleGetAndConvertItems(
            ConnectedQuest.GamesInQuest().getSqlBuilder(quest.id).buildSql()
        )
    }
}
