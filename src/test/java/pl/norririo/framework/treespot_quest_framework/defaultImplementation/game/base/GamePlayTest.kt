/*
 * Drives BaseGameManger through complete plays against an in-memory PlayGameRepository whose
 * update call records a copy of each play it is given. The tests read the manager's streams with
 * blockingFirst. The stream of the finished game has a five-second timeout, so a game that never
 * ends fails the test instead of hanging it. The finished play's counts and scores are compared
 * with the task results given. Its task-completion JSON is checked against the last saved update
 * and then parsed back per task.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import androidx.lifecycle.LiveData
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.repository.PlayGameRepository
import pl.norririo.treespot.questCommon.questGame.TaskCompletion

/** A game's tasks played in order, its end with points, and the saved task progress read back. */
class GamePlayTest {

    /**
     * Every play passed to updateQuestPlayGame, copied at the time of the call, in call order;
     * only the last entry is asserted.
     */
    private val saved = mutableListOf<QuestPlayGame>()
    private val repository = object : PlayGameRepository {
        override fun saveQuestPlayGame(questGamePlay: QuestPlayGame) = Single.just(questGamePlay)
        override fun updateQuestPlayGame(questGamePlay: QuestPlayGame) { saved += questGamePlay.copy() }
        override fun removeQuestPlayGameByQuestGameId(questGameId: Int) = Unit
        override fun findQuestPlayGameByQuestGameId(questGameId: Int) = QuestPlayGame(questGameId = questGameId)
        // Neither test observes changes, so any call here fails loudly.
        override fun observeQuestGameChanges(): LiveData<Unit> = throw UnsupportedOperationException()
    }

    /**
     * Task ids run from 40 in list order, and each task has the single answer "a<index>". For
     * example, game(10, 5, 7, 9) gives tasks 40, 41 and 42 worth 5, 7 and 9, in a game worth 10.
     */
    private fun game(score: Int, vararg taskScores: Int) = QuestGame(
        id = 4, score = score,
        tasks = taskScores.mapIndexed { i, s -> QuestTask(id = 40 + i, score = s, answers = arrayOf("a$i")) },
    )

    @Test
    fun tasksGoInOrderAndTheGameEndsWithItsPoints() {
        val game = game(10, 5, 7, 9)
        val manager = BaseGameManger(game, repository)
        manager.startGame()
        assertEquals(40, manager.observeCurrentTask().blockingFirst().id)

        manager.setCurrentTaskResult(TaskResult.SUCCESS)
        assertEquals(TaskResult.SUCCESS, manager.observeCurrentTaskResult().blockingFirst())
        manager.moveToNextTask(TaskResult.SUCCESS)
        assertEquals(41, manager.observeCurrentTask().blockingFirst().id)
        manager.moveToNextTask(TaskResult.NORMAL) // no answer yet: stays
        assertEquals(41, manager.observeCurrentTask().blockingFirst().id)
        // FAIL leaves task 41 unsolved and moves to 42. SKIPPED on the last task then ends the
        // game.
        manager.moveToNextTask(TaskResult.FAIL)
        manager.moveToNextTask(TaskResult.SKIPPED)

        val play = manager.observeOnGameFinished().timeout(5, TimeUnit.SECONDS).blockingFirst()
        // Only task 40 was solved, so only its 5 points count. The failed 7 and the skipped 9 add
        // nothing, and scoreGame keeps the game's own 10.
        assertEquals(5, play.scoreTasks)
        assertEquals(1, play.tasksSolved)
        assertEquals(1, play.taskSkipped)
        assertEquals(10, play.scoreGame)
        assertTrue(play.timeEndSec >= play.timeStartSec && play.timeStartSec > 0)
        assertEquals(play.taskCompletion, saved.last().taskCompletion)

        // the saved progress reads back as the quest's task completion
        val completion = TaskCompletion.parseJson(play.taskCompletion)
        // One entry per task in game order, whatever each task's result was.
        assertEquals(listOf(40, 41, 42), completion.map { it.taskId.rawValue })
        assertEquals(listOf(true, false, false), completion.map { it.solved })
        assertEquals(listOf(false, false, true), completion.map { it.skipped })
        // Only the solved task keeps its answers.
        assertEquals(listOf("a0"), completion[0].answers)

        // Reset clears every task's solved and skipped flags and rewinds to the first task.
        manager.resetGame()
        assertTrue(game.tasks!!.none { it.solved || it.skipped })
        assertEquals(0, game.currentTaskIndex)
    }

    @Test
    fun helpCostsTheFindPlaceBonusAndAGameWithoutTasksEndsAtOnce() {
        val game = game(10)
        // Help already recorded before the start. With no tasks the game finishes at startGame,
        // and scoreGame is 0 instead of the game's 10.
        game.questPlayGame = QuestPlayGame(questGameId = 4, helpUsed = QuestPlayGame.HelpUsed.SHOW_MARKER)
        val manager = BaseGameManger(game, repository)
        manager.startGame()
        val play = manager.observeOnGameFinished().timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(0, play.scoreGame)
        assertEquals(0, play.scoreTasks)
        assertEquals(1, play.getHintUsed())
    }
}
