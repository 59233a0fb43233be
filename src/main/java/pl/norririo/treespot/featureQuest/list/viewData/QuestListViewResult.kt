/*
 * Turns loading, loaded and failure outcomes of the quest list into view states. Each result
 * copies the previous state and sets exactly one of the loading, success and error flags, so the
 * view shows a single mode at a time.
 */
package pl.norririo.treespot.featureQuest.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.questCommon.quest.Quest

sealed class QuestListViewResult : ViewResult<QuestListViewState> {

    object Loading : QuestListViewResult() {
        override fun toViewState(lastState: QuestListViewState): QuestListViewState {
            return lastState
                .copy(showLoading = true, showSuccess = false, showError = false)
        }
    }

    /**
     * Only this result replaces the quest list; Loading and Failure keep whatever quests the last
     * state already held.
     */
    class Loaded(private val quests: List<Quest>) : QuestListViewResult() {
        override fun toViewState(lastState: QuestListViewState): QuestListViewState {
            return lastState
                .copy(showLoading = false, showSuccess = true, showError = false, quests = quests)
        }
    }

    object Failure : QuestListViewResult() {
        override fun toViewState(lastState: QuestListViewState): QuestListViewState {
            return lastState
                .copy(showLoading = false, showSuccess = false, showError = true)
        }

    }
}
