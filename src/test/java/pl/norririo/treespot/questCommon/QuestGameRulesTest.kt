/*
 * Plain JUnit checks, no Robolectric, of quest game logic: the masked password and how much
 * QuestPasswordManager reveals per finished game, and the serialisation, scoring and conversion of
 * a finished game's task results. The password test builds a second manager from the first's
 * revealed string, so finished games are recovered from that string alone. The progress test
 * builds one QuestGameProgress.Finished and checks its totals, the list convertQuest makes and the
 * row QuestGameBridgeRepository builds.
 */
package pl.norririo.treespot.questCommon

import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.framework.questUserAccount.signIn.model.api.convertQuest
import pl.norririo.treespot.questCommon.game.QuestPasswordManager
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.HelpUsed
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questGame.toJson
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.questCommon.questTask.QuestTaskId
import pl.norririo.treespot.questCommon.questTask.repository.QuestTaskRepository
import pl.norririo.treespot.questRepository.questGame.QuestGameBridgeRepository

/** Quest game rules: the password revealed game by game, task progress saved and restored, results for sending. */
class QuestGameRulesTest {

    @Test
    fun passwordIsRevealedInShareOfFinishedGames() {
        // Letters become underscores and the space stays, keeping word lengths visible.
        val masked = QuestPasswordManager.preparePassword("ABCD EFGH")
        assertEquals("____ ____", masked)
        assertFalse(QuestPasswordManager.isPasswordFilled(masked))

        val manager = QuestPasswordManager("ABCD EFGH", masked, 4)
        assertEquals(0, manager.finishedGames)
        manager.addGame()
        val afterOne = manager.getPassword()
        // Eight letters over four games: one game reveals 8 / 4 = 2 letters.
        assertEquals(2, afterOne.count { it != '_' && it != ' ' })
        assertEquals(' ', afterOne[4])
        // Each revealed letter sits at its own position in the password.
        afterOne.forEachIndexed { i, c -> if (c != '_') assertEquals("ABCD EFGH"[i], c) }

        // restored from the saved password: two of four games count as finished
        manager.addGame()
        // Four of eight letters shown, at two per game: 4 / 2 = 2 finished games.
        val restored = QuestPasswordManager("ABCD EFGH", manager.getPassword(), 4)
        assertEquals(2, restored.finishedGames)
        restored.addGame()
        restored.addGame()
        // After the fourth game all eight letters are shown.
        assertEquals("ABCD EFGH", restored.getPassword())
        assertTrue(QuestPasswordManager.isPasswordFilled(restored.getPassword()))
    }

    @Test
    fun taskProgressIsSavedRestoredAndConvertedForSending() {
        val completions = listOf(
            TaskCompletion(QuestTaskId(11), skipped = false, solved = true, answers = listOf("B")),
            TaskCompletion(QuestTaskId(12), skipped = true, solved = false, answers = emptyList()),
        )
        val json = completions.toJson()
        // The JSON key is isSolved, not the property name solved.
        assertTrue(json, json.contains("\"isSolved\":true"))
        assertEquals(completions, TaskCompletion.parseJson(json))
        // An empty string parses to an empty list instead of failing.
        assertEquals(emptyList<TaskCompletion>(), TaskCompletion.parseJson(""))
        assertEquals("[\"B\"]", completions[0].parseAnswersToHtml())

        val finished = QuestGameProgress.Finished(
            timeStart = 100.seconds, timeEnd = 400.seconds, gameScore = 30, skippedTasks = 1, timeBonus = 5,
            taskCompletion = completions, helpUsed = HelpUsed.MOVE_TO_GAME, solvedTasks = 1,
            findPlaceBonus = 10, gameDiscovered = true,
        )
        // 45 = gameScore 30 + timeBonus 5 + findPlaceBonus 10.
        assertEquals(45, finished.totalPoints)
        // Two here, with one skipped task and helpUsed set to MOVE_TO_GAME.
        assertEquals(2, finished.helpUsedCount)
        // gameTime = timeEnd 400 s - timeStart 100 s = 300 s.
        assertEquals(300.seconds, finished.gameTime)
        val sent = finished.convertQuest()
        assertEquals(listOf(11, 12), sent.map { it.tid })
        // One entry per completion in order: so is 1 for a solved task, sk 1 for a skipped one.
        assertEquals(listOf(1, 0), sent.map { it.so })
        assertEquals(listOf(0, 1), sent.map { it.sk })
        assertEquals(listOf("B"), sent[0].a)

        // the saved row has the columns the framework's game manager writes: score_game the find-place bonus, score_tasks the tasks' points
        val noTasks = object : QuestTaskRepository {
            override suspend fun getTasks() = emptyList<QuestTask>()
            override suspend fun getTasks(questGameId: QuestGameId) = emptyList<QuestTask>()
            override suspend fun getTasks(questId: QuestId) = emptyList<QuestTask>()
        }
        // toQuestPlayGame is a member extension of the repository, so it is called inside with;
        // the repository returns no tasks, leaving the row built from the progress alone.
        val row = with(QuestGameBridgeRepository(questTaskRepository = noTasks)) { finished.toQuestPlayGame(1, 2, 3, QuestGameId(4)) }
        assertEquals(10, row.scoreGame)
        assertEquals(30, row.scoreTasks)
    }
}
