/*
 * Each result turns one outcome of loading a quest detail into the next view state by copying the
 * previous one. Loading, Failure and Success each set exactly one of the three show flags to true,
 * and they clear or fill the quest detail and readiness together. LoadedRelatedItems changes only
 * relatedItems, so related items stay in place through a later loading or failure result.
 */
package pl.norririo.treespot.featureQuest.detail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.questCommon.quest.QuestDetail

sealed class QuestDetailViewResult : ViewResult<QuestDetailViewState> {

    object Loading : QuestDetailViewResult() {
        override fun toViewState(lastState: QuestDetailViewState): QuestDetailViewState =
            lastState.copy(
                showLoading = true,
                showSuccess = false,
                showError = false,
                questDetail = null,
                isQuestReadyToPlay = false,
            )
    }

    object Failure : QuestDetailViewResult() {
        override fun toViewState(lastState: QuestDetailViewState): QuestDetailViewState =
            lastState.copy(
                showLoading = false,
                showSuccess = false,
                showError = true,
                questDetail = null,
                isQuestReadyToPlay = false,
            )
    }

    /**
     * Holds the loaded detail and readiness flag, and writes both into the state unchanged.
     */
    class Success(
        private val questDetail: QuestDetail,
        private val isQuestReadyToPlay: Boolean,
    ) : QuestDetailViewResult() {
        override fun toViewState(lastState: QuestDetailViewState): QuestDetailViewState =
            lastState.copy(
                showLoading = false,
                showSuccess = true,
                showError = false,
                questDetail = questDetail,
                isQuestReadyToPlay = isQuestReadyToPlay,
            )
    }

    /**
     * Leaves the show flags alone, so it can arrive before or after Success without hiding the
     * detail.
     */
    class LoadedRelatedItems(private val relatedItems: QuestRelatedItems) : QuestDetailViewResult() {
        override fun toViewState(lastState: QuestDetailViewState): QuestDetailViewState =
            lastState.copy(
                relatedItems = relatedItems,
            )
    }
}
