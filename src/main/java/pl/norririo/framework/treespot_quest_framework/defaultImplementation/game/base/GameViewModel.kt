/*
 * Creates and keeps the GameManager for a quest game. It can build one right away, or first load
 * the game's tasks and then build it. For the second path, loadTasksAndInitialize loads the tasks
 * with SQL built from the game id. It then passes the task list to the function that
 * loadTasksAndInitializeAction returns for this game, this view model and the repository.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import io.reactivex.Single
import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository

open class GameViewModel : RxViewModel() {
     /**
      * Stays null until initialize runs, and each later call replaces it.
      */
     var gameManager: GameManager?=null

    /**
     * Subclasses can override this to supply another GameManager; by default it is a
     * BaseGameManger.
     */
    open fun createGameManager(questGame: QuestGame, gamePlayRepository: PlayGameRepository): GameManager {

        return BaseGameManger(
            questGame,
            gamePlayRepository

        )

    }

    fun initialize(
        questGame: QuestGame,
        gamePlayRepository: PlayGameRepository
    ): GameManager {
        gameManager = createGameManager(questGame, gamePlayRepository)
        return gameManager!!

    }

    fun loadTasksAndInitialize(
        questGame: QuestGame,
        gamePlayRepository: PlayGameRepository,
        questTaskConverter: QuestTaskConverter
    ): Single<GameManager> {

        return loadTasks(questGame.id,questTaskConverter)
            .map {
                // Inside map, 'this' still refers to this view model.
                loadTasksAndInitializeAction(questGame,this,gamePlayRepository)(it)
            }


    }


    private fun loadTasks(
        questGameId: Int,
        questTaskConverter: QuestTaskConverter
    ):Single<MutableList<QuestTask>>{
        // Builds SQL that selects this game's tasks; the repository runs it and converts the
        // results with questTaskConverter.
        val tasksSql =ConnectedQuest.TasksInQuestGame().getSqlBuilder(questGameId).buildSql()
        return QuestTaskRepository(questTaskConverter).getAndConvertItems(
            tasksSql

        )
    }

}
