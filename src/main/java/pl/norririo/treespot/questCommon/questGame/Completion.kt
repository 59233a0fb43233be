package pl.norririo.treespot.questCommon.questGame

import pl.norririo.treespot.questCommon.questTask.QuestTaskId

/**
 * How one task was completed, in the JSON form saved with a game's progress
 * (keys "taskId", "skipped", "isSolved", "answers").
 */
internal data class Completion(
    val taskId: Int,
    val skipped: Boolean,
    val isSolved: Boolean,
    val answers: List<String>,
) {
    fun toTaskCompletion() = TaskCompletion(QuestTaskId(taskId), skipped, isSolved, answers)
}
