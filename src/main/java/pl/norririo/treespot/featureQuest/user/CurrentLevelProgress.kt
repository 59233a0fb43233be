/*
 * Tracks games played within the current level against that level's total span.
 */
package pl.norririo.treespot.featureQuest.user

data class CurrentLevelProgress(
    val userGamesInLevel: Int,
    val totalGamesInLevel: Int
) {
    val missingPointsToNextLevel = totalGamesInLevel - userGamesInLevel
}
