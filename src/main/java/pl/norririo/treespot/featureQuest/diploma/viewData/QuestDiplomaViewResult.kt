/*
 * Each case turns the previous QuestDiplomaViewState into a new copy for the quest diploma screen.
 * Loading and Failure only switch the isLoading and showError flags and keep any questData already
 * held. QuestResultLoaded builds the whole QuestData from a FullQuestResult. NameLoaded then
 * changes only the user name inside that data, so it has an effect only after quest data exists.
 */
package pl.norririo.treespot.featureQuest.diploma.viewData

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureQuest.diploma.view.FullQuestResult
import pl.norririo.treespot.questCommon.quest.QuestProgress

sealed class QuestDiplomaViewResult : ViewResult<QuestDiplomaViewState> {

    object Loading : QuestDiplomaViewResult() {
        override fun toViewState(lastState: QuestDiplomaViewState): QuestDiplomaViewState {
            return lastState.copy(isLoading = true, showError = false)
        }
    }

    object Failure : QuestDiplomaViewResult() {
        override fun toViewState(lastState: QuestDiplomaViewState): QuestDiplomaViewState {
            return lastState.copy(isLoading = false, showError = true)
        }
    }

    /**
     * Points are summed over the games of the quest itself, while hints and task counts are summed
     * over fullQuestResult.games. An empty list gives zero for each sum.
     */
    class QuestResultLoaded(private val fullQuestResult: FullQuestResult) : QuestDiplomaViewResult() {
        override fun toViewState(lastState: QuestDiplomaViewState): QuestDiplomaViewState {
            val questTotalPoints = fullQuestResult.quest.games.sumOf {
                it.getMaxScore()
            }

            val questUserPoints = fullQuestResult.quest.games.sumOf {
                it.getUserScore()
            }

            val usedHints = fullQuestResult.games.sumOf { it.getHelpUsedCount() }

            val solvedTasks = fullQuestResult.games.sumOf { it.getSolvedTasksCount() }

            val totalTasks = fullQuestResult.games.sumOf { it.getTotalTasksCount() }

            // Game time is read only when the quest progress is QuestProgress.Finished; any other
            // progress gives a zero duration.
            return lastState.copy(
                isLoading = false,
                showError = false,
                questData = QuestData(
                    questDetail = fullQuestResult.quest,
                    questTitle = fullQuestResult.quest.name,
                    userName = fullQuestResult.userName,
                    questUserPoints = questUserPoints,
                    questTotalPoints = questTotalPoints,
                    totalGameTime = (fullQuestResult.quest.progress as? QuestProgress.Finished)?.gameTime
                        ?: 0.toDuration(DurationUnit.SECONDS),
                    usedHints = usedHints,
                    solvedTasks = solvedTasks,
                    totalTasks = totalTasks
                )
            )
        }
    }

    /**
     * Leaves the loading and error flags as they were. If questData is still null, the safe call
     * keeps it null and the name is dropped.
     */
    class NameLoaded(private val name: String) : QuestDiplomaViewResult() {
        override fun toViewState(lastState: QuestDiplomaViewState): QuestDiplomaViewState {
            return lastState.copy(
                questData = lastState.questData?.copy(
                    userName = name
                )
            )
        }
    }
}
