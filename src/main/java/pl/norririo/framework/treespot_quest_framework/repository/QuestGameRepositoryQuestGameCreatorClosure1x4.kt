/*
 * Fills a loaded game with its tasks. The task query for the game's id runs through the task
 * repository, and the same game object, now holding the tasks in sequence order, is emitted.
 */
package pl.norririo.framework.treespot_quest_framework.repository

import io.reactivex.Single
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest

// Loads the game's tasks, in their order, into the game.
internal class QuestGameRepositoryQuestGameCreatorClosure1x4(private val repository: QuestGameRepository) : (QuestGame) -> Single<QuestGame> {
    override fun invoke(questGame: QuestGame): Single<QuestGame> =
        repository.questTaskRepository
            .getAndConvertItems(ConnectedQuest.TasksInQuestGame().getSqlBuilder(questGame.id).buildSql())
            .map { tasks ->
                questGame.tasks = tasks
                questGame
            }
}
