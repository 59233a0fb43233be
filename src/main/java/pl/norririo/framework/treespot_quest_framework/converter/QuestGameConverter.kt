/*
 * Fills a QuestGame from one cursor row, reading sixteen columns by position in the order
 * getColumns lists them. Coordinates and the area text are first collected into locals, and
 * position and area are set only after every column is read. When area text is present, Gson
 * parses it as JSON into an Area, whose type picks the AreaType variant. The unqualified
 * has_quest_play_game column is stored as a Boolean in customAttributes rather than in a typed
 * field.
 */
package pl.norririo.framework.treespot_quest_framework.converter

import android.database.Cursor

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.treespot_quest_framework.entities.AreaType
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

class QuestGameConverter : ConverterImpl<QuestGame>() {
    override fun createInstance(id: Int): QuestGame {
        return QuestGame(id)
    }

    override fun getColumns(): MutableList<String> =
        mutableListOf(
            "quest_game.quest_id",
            "quest_game_translation.name",
            "quest_game_translation.description",
            "quest_game.sequence",
            "quest_game.latitude",
            "quest_game.longitude",
            "quest_game.photo",
            "quest_game.bonus",
            "quest_game.time_limit",
            "quest_game.radius",
            "quest_game.display_marker",
            "quest_game.area",
            "quest_game.score",
            "quest_game.date_add",
            "quest_game.date_modify",
            "has_quest_play_game"
        )

    override fun convert(cursor: Cursor, entity: QuestGame): Int {
        indexes[0].takeIf { it != -1 }?.let { entity.questId = cursor.getInt(it) }
        indexes[1].takeIf { it != -1 }?.let { entity.name = cursor.getNullableString(it) }
        indexes[2].takeIf { it != -1 }?.let { entity.description = cursor.getNullableString(it) }
        indexes[3].takeIf { it != -1 }?.let { entity.sequence = cursor.getInt(it) }
        val lat = indexes[4].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
        val lon = indexes[5].takeIf { it != -1 }?.let { cursor.getDouble(it) } ?: 0.0
        indexes[6].takeIf { it != -1 }?.let { entity.photo = cursor.getNullableString(it) }
        indexes[7].takeIf { it != -1 }?.let { entity.bonus = cursor.getNullableString(it) }
        indexes[8].takeIf { it != -1 }?.let { entity.timeLimit = cursor.getInt(it) }
        indexes[9].takeIf { it != -1 }?.let { entity.radius = cursor.getInt(it) }
        indexes[10].takeIf { it != -1 }?.let { entity.displayMarker = cursor.getInt(it) }
        // A missing column and a null value both become an empty string, which prepareArea turns
        // into DONT_SHOW.
        val area =
            indexes[11].takeIf { it != -1 }?.let { cursor.getNullableString(it) }.orEmpty()
        indexes[12].takeIf { it != -1 }?.let { entity.score = cursor.getInt(it) }
        indexes[13].takeIf { it != -1 }?.let { entity.dateAdd = cursor.getDate(it) }
        indexes[14].takeIf { it != -1 }?.let { entity.dateModify = cursor.getDate(it) }
        // The key is the column name itself, "has_quest_play_game", read from getColumns so both
        // always match; a non-zero value stores true.
        indexes[15].takeIf { it != -1 }?.let { entity.customAttributes[getColumns()[15]] = cursor.getInt(it) != 0 }

        // Position follows the same rule as for Quest: both coordinates must be non-zero, or
        // position is left unset.
        if (lat != 0.0 && lon != 0.0) {
            entity.position = LatLng(lat, lon)
        }
        entity.area = prepareArea(area)

        // The returned count matches the sixteen names in getColumns.
        return 16
    }

    /**
     * Type 1 gives SHOW_IN_RANGE and type 2 gives ALWAYS_SHOW, both centred on the JSON's own lat
     * and lon and using its radius. Any other type, and empty text, give DONT_SHOW. Each call
     * builds a new Gson instance, and text that is not valid JSON makes Gson throw, so the whole
     * convert call fails.
     */
    private fun prepareArea(area: String) = if (area.isEmpty()) {
        AreaType.DONT_SHOW
    } else {
        with(Gson().fromJson(area, Area::class.java)) {
            when (type) {
                1 -> AreaType.SHOW_IN_RANGE(LatLng(lat, lon), radius)
                2 -> AreaType.ALWAYS_SHOW(LatLng(lat, lon), radius)
                else -> AreaType.DONT_SHOW
            }
        }
    }
}
