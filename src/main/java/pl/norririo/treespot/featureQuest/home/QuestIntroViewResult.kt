/*
 * Three results turn the last QuestIntroViewState into the next one by copying it. Loading only
 * sets isLoading, and Loaded replaces both lists and clears both flags.
 */
package pl.norririo.treespot.featureQuest.home

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.questCommon.quest.Quest

sealed class QuestIntroViewResult : ViewResult<QuestIntroViewState> {

    object Loading : QuestIntroViewResult() {
        override fun toViewState(lastState: QuestIntroViewState) =
            lastState.copy(
                isLoading = true
            )
    }

    class Loaded(
        val quests: List<Quest>,
        val startedQuests: List<Quest>
    ) : QuestIntroViewResult() {
        override fun toViewState(lastState: QuestIntroViewState) =
            lastState.copy(
                isLoading = false,
                showError = false,
                quests = quests,
                startedQuests = startedQuests
            )
    }

    /**
     * Only the flags change here, so lists from an earlier load stay next to the error.
     */
    object Failure : QuestIntroViewResult() {
        override fun toViewState(lastState: QuestIntroViewState) =
            lastState.copy(
                isLoading = false,
                showError = true
            )
    }
}
