/*
 * Immutable snapshot of the quest list screen: which status to show and which quests.
 */
package pl.norririo.treespot.featureQuest.list.viewData

import pl.norririo.treespot.questCommon.quest.Quest

/**
 * Defaults describe the first state: loading shown, no quests yet.
 */
data class QuestListViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val quests: List<Quest> = emptyList()
)
