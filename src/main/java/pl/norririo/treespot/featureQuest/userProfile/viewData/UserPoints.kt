/*
 * Pairs a user's point count with a total, both plain integers.
 */
package pl.norririo.treespot.featureQuest.userProfile.viewData

data class UserPoints(val user: Int, val total: Int)
