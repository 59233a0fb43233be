/*
 * Holds one task's answers and its solved and skipped flags; getCompletion packs them into a map
 * with fixed string keys.
 */
package pl.norririo.framework.questUserAccount.signIn.model

class QuestTaskModel(
    val taskId: Int,
    val answersTab: List<String>,
    val isSolved: Boolean,
    val isSkipped: Boolean
) {
    /**
     * Values come back typed as Any, so readers must cast them by key.
     */
    fun getCompletion(): Map<String, Any> {
        return mapOf(
            "taskId" to taskId,
            "skipped" to isSkipped,
            "isSolved" to isSolved,
            "answers" to answersTab
        )
    }
}
