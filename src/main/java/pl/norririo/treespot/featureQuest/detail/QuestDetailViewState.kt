/*
 * Screen state for a quest detail; its defaults show nothing until a QuestDetailViewResult is
 * applied to it.
 */
package pl.norririo.treespot.featureQuest.detail

import pl.norririo.treespot.questCommon.quest.QuestDetail

data class QuestDetailViewState(
    val showLoading: Boolean = false,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val questDetail: QuestDetail? = null,
    val isQuestReadyToPlay: Boolean = false,
    val relatedItems: QuestRelatedItems? = null,
)
