/*
 * Holds the quest ranking fields as they arrive in JSON, all nullable with snake_case names, and
 * maps them into UserQuestRanking with missing counts set to zero.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class UserQuestRankingApi(
    val score: Int?,
    val help_used: Int?,
    val filled_password: Int?,
    val time_play: Long?,
    val quest_finished: Int?,
    val tasks_solved: Int?,
    val rank: Int?,
    val global_score: Int?
) {
    fun mapToUserRanking(): UserQuestRanking {
        // time_play counts seconds, so 90 gives 1m 30s; rank and global_score stay null when
        // absent.
        return UserQuestRanking(
            totalScore = score ?: 0,
            helpUsed = help_used ?: 0,
            filledPassword = filled_password ?: 0,
            totalGameTime = time_play?.toDuration(DurationUnit.SECONDS) ?: 0.toDuration(DurationUnit.SECONDS),
            finishedGames = quest_finished ?: 0,
            solvedTasks = tasks_solved ?: 0,
            positionInRanking = rank,
            globalRankingScore = global_score,
        )
    }
}
