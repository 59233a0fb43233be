/*
 * Groups a user's quest counts, total game time as a Duration, and ranking values into one
 * immutable value.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.Duration

/**
 * Only positionInRanking and globalRankingScore can be null; every other field always holds a
 * value.
 */
data class UserQuestRanking(
    val totalScore: Int,
    val helpUsed: Int,
    val filledPassword: Int,
    val totalGameTime: Duration,
    val finishedGames: Int,
    val solvedTasks: Int,
    val positionInRanking: Int?,
    val globalRankingScore: Int?,
)
