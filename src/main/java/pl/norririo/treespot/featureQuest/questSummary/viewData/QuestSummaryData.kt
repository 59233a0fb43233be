/*
 * Bundles one quest's name, end date, total duration, points, tasks, password and used-hint count
 * into an immutable value.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

import java.util.Date
import kotlin.time.Duration

data class QuestSummaryData(
    val questName: String,
    val endDate: Date,
    val totalTime: Duration,
    val points: QuestPoints,
    val tasks: QuestTasks,
    val password: QuestPassword,
    val usedHints: Int
)
