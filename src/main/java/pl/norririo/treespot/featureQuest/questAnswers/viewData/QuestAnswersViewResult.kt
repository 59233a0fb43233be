/*
 * Maps the outcomes of loading quest answers onto the view state: each result takes the previous
 * QuestAnswersViewState and returns a copy with exactly one of the loading, success and error
 * flags set. Loaded also carries the task and first/last flags, while the other two results leave
 * those fields as they were.
 */
package pl.norririo.treespot.featureQuest.questAnswers.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.questCommon.questTask.QuestTask

sealed class QuestAnswersViewResult : ViewResult<QuestAnswersViewState> {

    /**
     * Loading keeps the previous task, so it stays in the state while a new one loads.
     */
    object Loading : QuestAnswersViewResult() {
        override fun toViewState(lastState: QuestAnswersViewState): QuestAnswersViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }

    object Failure : QuestAnswersViewResult() {
        override fun toViewState(lastState: QuestAnswersViewState): QuestAnswersViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true
            )
        }
    }

    class Loaded(
        private val questTask: QuestTask,
        private val isFirst: Boolean,
        private val isLast: Boolean,
    ) : QuestAnswersViewResult() {
        override fun toViewState(lastState: QuestAnswersViewState): QuestAnswersViewState {
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                isFirst = isFirst,
                isLast = isLast,
                questTask = questTask
            )
        }
    }
}
