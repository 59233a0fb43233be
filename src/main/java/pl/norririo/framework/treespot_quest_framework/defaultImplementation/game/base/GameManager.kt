package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import io.reactivex.Observable
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask

/**
 * Plays the tasks of a game one after another and reports the current task, its result and the game's end.
 */
interface GameManager {

    val questGame: QuestGame

    /** Starts with the tasks the game holds. */
    fun startGame()

    /** Starts with the given tasks. */
    fun startGame(list: List<QuestTask>)

    fun observeOnGameFinished(): Observable<QuestPlayGame>

    fun observeCurrentTask(): Observable<QuestTask>

    fun observeCurrentTaskResult(): Observable<TaskResult>

    fun observeGame(): Observable<QuestGame>

    /** Closes the current task with [lastTaskResult] (solved, failed or skipped) and goes on. */
    fun moveToNextTask(lastTaskResult: TaskResult)

    /** The answer of the current task was checked. */
    fun setCurrentTaskResult(normal: TaskResult)

    fun resetGame()
}
