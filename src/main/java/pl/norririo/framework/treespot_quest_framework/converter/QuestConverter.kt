/*
 * Copies one database cursor row onto a Quest created by createInstance, as a ConverterImpl
 * subclass. getColumns lists seventeen qualified column names, and convert reads indexes in that
 * same order, so indexes[n] belongs to the nth name. Adding, removing or reordering a column means
 * changing the list, convert and the returned count together. An index of -1 is skipped, so that
 * field keeps the value it had after createInstance.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor

import com.google.android.gms.maps.model.LatLng

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_quest_framework.entities.Quest

class QuestConverter : ConverterImpl<Quest>() {
    override fun createInstance(id: Int): Quest {
        return Quest(id)
    }

    override fun getColumns(): MutableList<String> =
        mutableListOf(
            "quest_translation.name",
            "quest_translation.description",
            "quest_translation.password",
            "quest.photo",
            "quest.bonus",
            "quest.online",
            "quest.latitude",
            "quest.longitude",
            "quest.distance",
            "quest.duration",
            "quest.date_publish",
            "quest.date_expire",
            "quest.date_finish",
            "quest.date_modify",
            "quest.created_by_user_id",
            "quest.gpx",
            "quest.ignore_score"
        )

    override fun convert(cursor: Cursor, entity: Quest): Int {
        indexes[0].takeIf { it != -1 }?.let { entity.name = cursor.getNullableString(it) }
        indexes[1].takeIf { it != -1 }?.let { entity.description = cursor.getNullableString(it) }
        indexes[2].takeIf { it != -1 }?.let { entity.password = cursor.getNullableString(it) }
        indexes[3].takeIf { it != -1 }?.let { entity.photo = cursor.getNullableString(it) }
        indexes[4].takeIf { it != -1 }?.let { entity.bonus = cursor.getNullableString(it) }
        // Integer flags become Booleans, and any non-zero value counts as true.
        indexes[5].takeIf { it != -1 }?.let { entity.online = cursor.getInt(it) != 0 }
        // The coordinates go into locals rather than onto the entity. A missing column counts as
        // 0.0, and position is built only after every column has been read.
        val lat = indexes[6].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
        val lon = indexes[7].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
        indexes[8].takeIf { it != -1 }?.let { entity.distance = cursor.getDouble(it) }
        // The stored number is taken as whole minutes, so 90 becomes a Duration of 1h 30m.
        indexes[9].takeIf { it != -1 }?.let { entity.duration = cursor.getLong(it).toDuration(DurationUnit.MINUTES) }
        indexes[10].takeIf { it != -1 }?.let { entity.datePublish = cursor.getDate(it) }
        indexes[11].takeIf { it != -1 }?.let { entity.dateExpire = cursor.getDate(it) }
        indexes[12].takeIf { it != -1 }?.let { entity.dateFinish = cursor.getDate(it) }
        indexes[13].takeIf { it != -1 }?.let { entity.dateModify = cursor.getDate(it) }
        indexes[14].takeIf { it != -1 }?.let { entity.createdByUserId = cursor.getInt(it) }
        indexes[15].takeIf { it != -1 }?.let { entity.hasGpx = cursor.getInt(it) != 0 }
        indexes[16].takeIf { it != -1 }?.let { entity.ignoreScore = cursor.getInt(it) != 0 }

        // Position is set only when both coordinates are non-zero. A row with latitude 0.0 and
        // longitude 21.0 leaves position untouched.
        if (lat != 0.0 && lon != 0.0) {
            entity.position = LatLng(lat, lon)
        }

        // The returned count matches the seventeen names in getColumns.
        return 17
    }
}
