/*
 * Holds two strings, user and full, as immutable view data.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestPassword(
    val user: String,
    val full: String
)
