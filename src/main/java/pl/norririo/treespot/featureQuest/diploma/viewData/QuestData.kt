/*
 * Immutable bundle of the figures a quest diploma shows: quest title, player name, earned and
 * possible points, play time, hints used and task counts.
 */
package pl.norririo.treespot.featureQuest.diploma.viewData

import kotlin.time.Duration
import pl.norririo.treespot.questCommon.quest.QuestDetail

data class QuestData(
    val questDetail: QuestDetail,
    val questTitle: String,
    val userName: String,
    val questUserPoints: Int,
    val questTotalPoints: Int,
    val totalGameTime: Duration,
    val usedHints: Int,
    val solvedTasks: Int,
    val totalTasks: Int
)
