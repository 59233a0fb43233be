/*
 * Fills a QuestTask from a cursor row: its game id, translated text and data, sequence, type,
 * attachment, score, required flag, and the add and modify dates. The ten columns are listed in
 * the same order in which QuestTaskSqlBuilder.withAll adds them. The class is open, so it can be
 * extended.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskType

open class QuestTaskConverter : ConverterImpl<QuestTask>() {
    override fun createInstance(id: Int): QuestTask {
        return QuestTask(id)
    }

    override fun getColumns(): MutableList<String> =
        mutableListOf(
            "quest_task.quest_game_id",
            "quest_task_translation.text",
            "quest_task.sequence",
            "quest_task.type",
            "quest_task.attachment",
            "quest_task_translation.data",
            "quest_task.score",
            "quest_task.required",
            "quest_task.date_add",
            "quest_task.date_modify"
        )

    override fun convert(cursor: Cursor, entity: QuestTask): Int {
        indexes[0].takeIf { it != -1 }?.let { entity.questGameId = cursor.getInt(it) }
        indexes[1].takeIf { it != -1 }?.let { entity.text = cursor.getNullableString(it) }
        indexes[2].takeIf { it != -1 }?.let { entity.sequence = cursor.getInt(it) }
        // The stored integer is turned into a QuestTaskType by fromIndex.
        indexes[3].takeIf { it != -1 }?.let { entity.type = QuestTaskType.fromIndex(cursor.getInt(it)) }
        indexes[4].takeIf { it != -1 }?.let { entity.attachment = cursor.getNullableString(it) }
        indexes[5].takeIf { it != -1 }?.let { entity.data = cursor.getNullableString(it) }
        indexes[6].takeIf { it != -1 }?.let { entity.score = cursor.getInt(it) }
        // Any nonzero value marks the task as required.
        indexes[7].takeIf { it != -1 }?.let { entity.required = cursor.getInt(it) != 0 }
        indexes[8].takeIf { it != -1 }?.let { entity.dateAdd = cursor.getDate(it) }
        indexes[9].takeIf { it != -1 }?.let { entity.dateModify = cursor.getDate(it) }

        // 10 is the number of columns in getColumns.
        return 10
    }
}
