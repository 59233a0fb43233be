/*
 * Defaults give the idle state: not loading, no error, no levels.
 */
package pl.norririo.treespot.featureQuest.level.viewData

import pl.norririo.treespot.questCommon.questLevel.QuestLevel

data class LevelListViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val levels: List<QuestLevel> = emptyList()
)
