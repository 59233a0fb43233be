/*
 * Fills a QuestLevel from a cursor row with its minimum value and its translated name.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_quest_framework.entities.QuestLevel

class QuestLevelConverter : ConverterImpl<QuestLevel>() {
    override fun createInstance(id: Int): QuestLevel {
        return QuestLevel(id)
    }

    override fun getColumns(): MutableList<String> =
        mutableListOf(
            "quest_level.min_value",
            "quest_level_translation.name"
        )

    /**
     * indexes[0] and indexes[1] are used for the first and second columns of getColumns. An index
     * of -1 leaves that field as createInstance made it. The returned 2 equals the number of
     * columns listed.
     */
    override fun convert(cursor: Cursor, entity: QuestLevel): Int {
        indexes[0].takeIf { it != -1 }?.let { entity.minValue = cursor.getInt(it) }
        indexes[1].takeIf { it != -1 }?.let { entity.name = cursor.getNullableString(it) }

        return 2
    }
}
