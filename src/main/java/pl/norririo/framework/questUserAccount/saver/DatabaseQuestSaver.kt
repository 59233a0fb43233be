/*
 * Turns a list of quest models into stored quest and game progress records through the three
 * repositories. For each quest, convertAndSave derives and writes the quest's progress first, then
 * the progress of each of its games. The progress state comes from the start and end times: a zero
 * start means not started, a non-zero end means finished, and anything else means started. Scores
 * add up the repository score of each solved task, plus the game's find-place bonus when no help
 * was used. Records whose stored progress is Unknown are saved, records in a known state are
 * updated, and records that are not found are left untouched.
 */
package pl.norririo.framework.questUserAccount.saver

import com.google.gson.Gson
import pl.norririo.framework.questUserAccount.signIn.model.QuestGameModel
import pl.norririo.framework.questUserAccount.signIn.model.QuestModel
import pl.norririo.framework.questUserAccount.signIn.model.QuestSaver
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.questCommon.questGame.HelpUsed
import pl.norririo.treespot.questCommon.questGame.QuestGameId
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questTask.repository.QuestTaskRepository
import kotlin.time.DurationUnit

internal class DatabaseQuestSaver(
    private val questRepository: QuestRepository,
    private val questGameRepository: QuestGameRepository,
    private val questTaskRepository: QuestTaskRepository
): QuestSaver {

    /**
     * Each quest is processed in list order, and a quest's own progress is written before any of
     * its games.
     */
    override suspend fun convertAndSave(questModels: List<QuestModel>) {
        questModels.forEach {
            updateQuestProgress(it)
            it.games.forEach {
                updateGameProgress(it)
            }
        }
    }

    private suspend fun createQuestGameProgress(questGameModel: QuestGameModel): QuestGameProgress {
        val questGameId = QuestGameId(questGameModel.gameId)
        val tasks = questTaskRepository.getTasks(questGameId)
        // The completion list is serialized with Gson using the closure's generic type, then read
        // back by TaskCompletion.parseJson in the branches below.
        val json = Gson().toJson(questGameModel.tasks.map { it.getCompletion() }, DatabaseQuestSaverCreateQuestGameProgressListTypeClosure().type)
        val skipedTasks = questGameModel.tasks.filter {
            it.isSkipped
        }.size
        val solvedTasks = questGameModel.tasks.filter {
            it.isSolved
        }.size

        // A solved task whose id matches no repository task adds 0. For example, solved tasks
        // scoring 10 and 5 plus one unmatched task give 15.
        var score = 0
        questGameModel.tasks.filter {
            it.isSolved
        }.forEach { solvedTask ->
            score += tasks.firstOrNull {
                it.id.rawValue == solvedTask.taskId
            }?.score?: 0
        }
        // This differs from score because it may also include the find-place bonus.
        val gameScore = calculateGameScore(questGameModel)

        val questGame = when {
            // Times are truncated to whole seconds, so a start time under one second counts as not
            // started.
            questGameModel.startTime.toDouble(DurationUnit.SECONDS).toLong() == 0L -> QuestGameProgress.NotStarted
            // Skipped tasks are subtracted from the hints before mapping. For example, 3 hints
            // with 1 skip gives 2, which maps to MOVE_TO_GAME.
            questGameModel.endTime.toDouble(DurationUnit.SECONDS).toLong() != 0L -> QuestGameProgress.Finished(
                questGameModel.startTime,
                questGameModel.endTime,
                score,
                skipedTasks,
                0,
                TaskCompletion.parseJson(json),
                helpUsedToInt(questGameModel.hintUsed - skipedTasks),
                solvedTasks,
                gameScore,
                questGameModel.hintUsed >= 1
            )
            else -> QuestGameProgress.Started(
                questGameModel.startTime,
                score,
                skipedTasks,
                0,
                TaskCompletion.parseJson(json),
                helpUsedToInt(questGameModel.hintUsed - skipedTasks),
                solvedTasks,
                gameScore,
                questGameModel.hintUsed >= 1
            )
        }
        return questGame
    }


    /**
     * The quest's score is the sum of calculateGameScore over its games, and each call queries the
     * repositories again.
     */
    private suspend fun createQuestPlay(questModel: QuestModel): QuestProgress {
        var result = 0
        questModel.games.forEach {
            result += calculateGameScore(it)
        }
        val questPlay = when {
            questModel.startTime.toDouble(DurationUnit.SECONDS).toLong() == 0L -> QuestProgress.NotStarted
            questModel.endTime.toDouble(DurationUnit.SECONDS).toLong() != 0L -> QuestProgress.Finished(
                questModel.startTime,
                questModel.endTime,
                questModel.password,
                result
            )
            else -> QuestProgress.Started(
                questModel.startTime,
                questModel.password,
                result
            )
        }
        return questPlay
    }

    private suspend fun calculateGameScore(questGameModel: QuestGameModel): Int {
        val questGameId = QuestGameId(questGameModel.gameId)
        val questGame = questGameRepository.findGame(questGameId)
        val tasks = questTaskRepository.getTasks(questGameId)
        var result = 0
        questGameModel.tasks.filter {
            it.isSolved
        }.forEach { solvedTask ->
            result += tasks.firstOrNull {
                it.id.rawValue == solvedTask.taskId
            }?.score?: 0
        }
        // The bonus is added only when no help was used, and a game that is not found contributes
        // 0.
        if (!questGameModel.wasHelpUsed()) {
            result += questGame?.findPlaceBonus?: 0
        }
        return result
    }


    /**
     * Any value outside 0 to 2 falls back to NO_HELP. For example, 1 hint with 2 skips gives -1,
     * which maps to NO_HELP.
     */
    private fun helpUsedToInt(helpUsed: Int): HelpUsed {
        return when (helpUsed) {
            0 -> HelpUsed.NO_HELP
            1 -> HelpUsed.SHOW_MARKER
            2 -> HelpUsed.MOVE_TO_GAME
            else -> HelpUsed.NO_HELP
        }
    }

    private suspend fun updateGameProgress(questGameModel: QuestGameModel) {
        val questGameProgress = createQuestGameProgress(questGameModel)
        val questGame = questGameRepository.findGame(QuestGameId(questGameModel.gameId))
        // Unknown progress is first stored with save, and known states are overwritten with
        // update. A null game, or any other state, writes nothing.
        when (questGame?.gameProgress) {
            QuestGameProgress.Unknown -> {
                questGameRepository.saveGameProgress(QuestGameId(questGameModel.gameId), questGameProgress)
            }
            QuestGameProgress.NotStarted, is QuestGameProgress.Started, is QuestGameProgress.Finished -> questGameRepository.updateGameProgress(QuestGameId(questGameModel.gameId), questGameProgress)
            else -> {}
        }
    }

    private suspend fun updateQuestProgress(questModel: QuestModel) {
        val questPlay = createQuestPlay(questModel)
        val quest = questRepository.findQuest(QuestId(questModel.questId))
        // This follows the same save-or-update rule as updateGameProgress, keyed by the quest id.
        when (quest?.progress) {
            QuestProgress.Unknown -> questRepository.saveQuestProgress(QuestId(questModel.questId), questPlay)
            QuestProgress.NotStarted, is QuestProgress.Started, is QuestProgress.Finished -> {
                questRepository.updateQuestProgress(QuestId(questModel.questId), questPlay)
            }
            else -> {}
        }
    }
}
