/*
 * Serializes a list of task outcomes to a JSON array string. Each outcome is mapped to Completion,
 * which carries the task id's raw value, and is written with the same Moshi setup that parseJson
 * reads with.
 */
@file:JvmName("TaskCompletionKt")

package pl.norririo.treespot.questCommon.questGame

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

fun List<TaskCompletion>.toJson(): String {
    val type = Types.newParameterizedType(
        List::class.java,
        Completion::class.java
    )
    val jsonAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<List<Completion>>(type)

    val list = map { Completion(it.taskId.rawValue, it.skipped, it.solved, it.answers) }
    return jsonAdapter.toJson(list)
}
