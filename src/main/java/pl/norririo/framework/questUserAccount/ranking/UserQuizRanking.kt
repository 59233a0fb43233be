/*
 * Holds a player's quiz ranking totals, with playtime as a Duration and an optional position.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.Duration

data class UserQuizRanking(
    val totalScore: Int,
    val totalGameTime: Duration,
    val finishedGames: Int,
    val solvedTasks: Int,
    val positionInRanking: Int?
)
