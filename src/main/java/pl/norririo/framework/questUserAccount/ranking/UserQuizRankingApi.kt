/*
 * Holds nullable quiz ranking fields parsed from JSON and maps them into UserQuizRanking with zero
 * defaults.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class UserQuizRankingApi(
    val score: Int?,
    val time_play: Long?,
    val game_finished: Int?,
    val tasks_solved: Int?,
    val rank: Int?,
) {
    fun mapToUserRanking(): UserQuizRanking {
        // time_play counts seconds, so 3600 gives one hour; only rank may stay null.
        return UserQuizRanking(
            totalScore = score ?: 0,
            totalGameTime = time_play?.toDuration(DurationUnit.SECONDS) ?: 0.toDuration(DurationUnit.SECONDS),
            finishedGames = game_finished ?: 0,
            solvedTasks = tasks_solved ?: 0,
            positionInRanking = rank
        )
    }
}
