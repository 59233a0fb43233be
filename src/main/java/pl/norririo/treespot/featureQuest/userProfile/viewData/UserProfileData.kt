/*
 * Holds the figures shown on one user's profile: name, level, points, usage counts and total game
 * time.
 */
package pl.norririo.treespot.featureQuest.userProfile.viewData

import kotlin.time.Duration
import pl.norririo.treespot.featureQuest.user.UserLevel

data class UserProfileData(
    val userName: String,
    val userLevel: UserLevel,
    val userPoints: UserPoints,
    val helpUsed: Int,
    val filledPassword: Int,
    val totalGameTime: Duration,
    val finishedGames: Int,
    val solvedTasks: Int,
    val positionInRanking: Int?
)
