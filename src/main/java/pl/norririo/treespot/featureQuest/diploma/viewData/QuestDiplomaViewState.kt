/*
 * Screen state for the diploma: loading and error flags, plus quest data that stays null until a
 * result is loaded.
 */
package pl.norririo.treespot.featureQuest.diploma.viewData

data class QuestDiplomaViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val questData: QuestData? = null
)
