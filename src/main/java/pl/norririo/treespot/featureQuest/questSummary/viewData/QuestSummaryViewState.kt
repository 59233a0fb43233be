/*
 * Describes the summary screen's state; by default it shows loading only, with no summary data
 * attached.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestSummaryViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val questSummaryData: QuestSummaryData? = null
)
