package pl.norririo.framework.treespot_quest_framework.entities.task

import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.library.baseEntity.Entity

@Parcelize
data class QuestTask(
        override var id: Int,
        var questGameId: Int=0,
        var text: String="",
        var sequence: Int=0,
        var type: QuestTaskType=QuestTaskType.Text,
        var attachment: String = "",
        var data: String="",
        var score: Int=0,
        var required: Boolean = false,
        var dateAdd: Date?=null,
        var dateModify: Date?=null,
        var skipped: Boolean = false,
        var solved: Boolean = false,
        var answers: Array<String> = arrayOf()

) : Entity(id),Parcelable {
    // Not written to the parcel; a restored task starts as NORMAL again.
    @IgnoredOnParcel
    var taskResult: TaskResult = TaskResult.NORMAL

    val completion: Map<String, Serializable>
        get() = mapOf(
                "taskId" to id,
                "skipped" to skipped,
                "isSolved" to solved,
                "answers" to answers
        )

    fun hasMultimedia():Boolean{
        return type is QuestTaskType.HasMultimediaTaskType
    }

    fun reset() {
        solved = false
        skipped = false
    }

}
