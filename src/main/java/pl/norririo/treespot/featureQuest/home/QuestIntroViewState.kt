/*
 * Screen state for the quest home, whose defaults mean idle, no error and empty lists.
 */
package pl.norririo.treespot.featureQuest.home

import pl.norririo.treespot.questCommon.quest.Quest

data class QuestIntroViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val quests: List<Quest> = listOf(),
    val startedQuests: List<Quest> = listOf(),
)
