/*
 * Holds one task's outcome and the player's answers, and reads a stored list of outcomes from
 * JSON. parseJson decodes through the Completion type with Moshi's reflective Kotlin adapter, then
 * converts each entry.
 */
package pl.norririo.treespot.questCommon.questGame

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import pl.norririo.treespot.questCommon.questTask.QuestTaskId

data class TaskCompletion(
    val taskId: QuestTaskId,
    val skipped: Boolean,
    val solved: Boolean,
    val answers: List<String>,
) {
    fun parseAnswersToHtml(): String {
        // Quotes each answer and joins them into an array string; e.g. answers a and b give ["a",
        // "b"].
        return if (answers.isNotEmpty()) {
            "[" + answers.map { "\"$it\"" }.joinToString(", ") + "]"
        } else "[]"
    }

    companion object {
        fun parseJson(json: String): List<TaskCompletion> {
            // An empty string returns an empty list before any Moshi instance is built.
            if (json.isEmpty()) return emptyList()

            val type = Types.newParameterizedType(
                List::class.java,
                Completion::class.java
            )
            val jsonAdapter = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter<List<Completion>>(type)

            return jsonAdapter.fromJson(json)!!.map { it.toTaskCompletion() }
        }
    }
}
