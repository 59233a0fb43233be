/*
 * Turns each quest summary outcome into a new view state by copying the last state, so fields a
 * result does not set carry over; every result leaves exactly one of the loading, success and
 * error flags true.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class QuestSummaryViewResult : ViewResult<QuestSummaryViewState> {

    object Failure : QuestSummaryViewResult() {
        override fun toViewState(lastState: QuestSummaryViewState): QuestSummaryViewState {
            // questSummaryData is left as it was, so data from an earlier load survives a failure.
            return lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true
            )
        }
    }

    class Loaded(private val questSummaryData: QuestSummaryData) : QuestSummaryViewResult() {
        override fun toViewState(lastState: QuestSummaryViewState): QuestSummaryViewState {
            // Only this result replaces questSummaryData.
            return lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                questSummaryData = questSummaryData
            )
        }
    }

    object Loading : QuestSummaryViewResult() {
        override fun toViewState(lastState: QuestSummaryViewState): QuestSummaryViewState {
            return lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false
            )
        }
    }
}
