package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository

/**
 * Ends a game: the play takes the game's points, skipped and solved tasks and end time, is saved,
 * and the manager reports it as finished.
 */
internal fun finishGameBlock(questPlayGame: QuestPlayGame, gameManager: BaseGameManger) {
    questPlayGame.prepareForSave(gameManager.questGame)
    gameManager.gameGameRepository.updateQuestPlayGame(questPlayGame)
    gameManager.gameFinished.onNext(questPlayGame)
}

/**
 * Gives the loaded tasks to the game and creates its manager with [viewModel].
 */
internal fun loadTasksAndInitializeAction(
    questGame: QuestGame,
    viewModel: GameViewModel,
    gamePlayRepository: PlayGameRepository
): (MutableList<QuestTask>) -> GameManager = { tasks ->
    questGame.tasks = tasks
    viewModel.initialize(questGame, gamePlayRepository)
}
