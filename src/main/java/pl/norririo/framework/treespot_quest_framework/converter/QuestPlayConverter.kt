/*
 * Builds QuestPlay entities from cursor rows, reading seven quest_play columns in the order
 * getColumns gives them. Besides the per-row convert, it overrides convertSingle, so an empty
 * result still yields an object. That object is built from the quest property if one is set,
 * otherwise it is a bare instance with id 0. Callers who want the quest-based fallback must assign
 * quest before calling convertSingle.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay

class QuestPlayConverter : ConverterImpl<QuestPlay>() {

    var quest: Quest? = null

    override fun createInstance(id: Int): QuestPlay {
        return QuestPlay(id)
    }

    override fun getColumns(): MutableList<String> =
        mutableListOf(
            "quest_play.quest_id",
            "quest_play.time_start",
            "quest_play.time_end",
            "quest_play.password",
            "quest_play.diplom",
            "quest_play.synchronized",
            "quest_play.score"
        )

    @Suppress("DuplicatedCode")
    override fun convert(cursor: Cursor, entity: QuestPlay): Int {
        indexes[0].takeIf { it != -1 }?.let { entity.questId = cursor.getInt(it) }
        // Start and end times are stored as seconds, so 3600 becomes a Duration of 1h.
        indexes[1].takeIf { it != -1 }?.let { entity.timeStart = cursor.getLong(it).toDuration(DurationUnit.SECONDS) }
        indexes[2].takeIf { it != -1 }?.let { entity.timeEnd = cursor.getLong(it).toDuration(DurationUnit.SECONDS) }
        indexes[3].takeIf { it != -1 }?.let { entity.password = cursor.getNullableString(it) }
        indexes[4].takeIf { it != -1 }?.let { entity.diploma = cursor.getNullableString(it) }
        indexes[5].takeIf { it != -1 }?.let { entity.synchronized = cursor.getInt(it) != 0 }
        indexes[6].takeIf { it != -1 }?.let { entity.score = cursor.getInt(it) }

        return 7
    }

    override fun convertSingle(cursor: Cursor): QuestPlay {
        if (cursor.count == 0) {
            cursor.close()
            // The cursor is closed on this path and on the normal one, so convertSingle owns the
            // cursor it is given.
            return quest?.let { QuestPlay.create(it) } ?: createInstance(0)
        }

        // indexes is rebuilt for this cursor before convert reads it, using the names after
        // removeTableName and removeIfAlias.
        indexes = prepareIndexes(cursor, getColumns().map { it.removeTableName().removeIfAlias() })
        // Only the first row is read; moveToNext moves from before the first row onto it.
        cursor.moveToNext()
        // A missing id column gives the entity id -1.
        val id = getIdIndex(cursor).takeIf { it != -1 }?.let { cursor.getInt(it) } ?: -1
        val entity = createInstance(id)
        convert(cursor, entity)
        cursor.close()

        return entity
    }
}
