/*
 * Pairs user and total integers as immutable quest summary view data.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestTasks(
    val user: Int,
    val total: Int
)
