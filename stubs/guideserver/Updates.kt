// Stand-in for the Treespot guide server, which can't be had here: the database updates the app downloads
// (update/modifiedAt; update/json?zip=1 for the guide, ?schedule=1&zip=1 for public transport, ?quest=1&zip=1 for quests),
// built from the data set in the tables and columns of the app's database structures (src/main/assets/*structure.json).
package guideserver

import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** One table of an update, as the app's LazyParser reads it (UpdateModel): its name, its columns and its rows. */
internal class Table(val name: String, vararg columns: String) {
    val columns = columns.toList()
    val rows = mutableListOf<List<Any?>>()

    fun add(vararg values: Any?) {
        rows += values.toList()
    }

    fun toJson(): JsonObject = buildJsonObject {
        put("table", name)
        put("structure", JsonArray(columns.map(::JsonPrimitive)))
        put("data", JsonArray(rows.map { row -> JsonArray(row.map { it.toJsonValue() }) }))
    }
}

private fun Any?.toJsonValue(): JsonElement = when (this) {
    null -> JsonNull
    is Number -> JsonPrimitive(this)
    else -> JsonPrimitive(toString())
}

/** The update as the app downloads it: a zip archive whose first entry is the JSON array of the tables. */
internal fun List<Table>.zipped(): ByteArray = ByteArrayOutputStream().also { bytes ->
    ZipOutputStream(bytes).use { zip ->
        zip.putNextEntry(ZipEntry("update.json"))
        zip.write(JsonArray(map { it.toJson() }).toString().toByteArray())
        zip.closeEntry()
    }
}.toByteArray()

/** Builds the three databases' updates from the data set. */
internal class Updates(private val data: DataSet, private val trails: Trails) {

    private val guideModified = data.guide.str("modified")!!
    private val questsModified = data.quests.str("modified")!!

    /** update/modifiedAt (UpdateTimeModel): when each part of the data last changed, in seconds. */
    fun modifiedAt(): JsonObject = buildJsonObject {
        val guide = epochSeconds(guideModified)
        put("lastModifiedTime", guide)
        put("lastModifiedBusTime", epochSeconds(data.transport.str("modified")!!))
        put("lastModifiedQuestTime", epochSeconds(questsModified))
        put("lastModifiedStoreTime", JsonNull)
        put("lastModifiedContentTime", guide)
        put("lastModifiedRouteTime", guide)
        put("lastModifiedTrashTime", JsonNull)
    }

    /** The guide database (structure.json); settings name the server itself at [baseUrl]. */
    fun guide(baseUrl: String): List<Table> {
        val city = Table("city", "id", "region_id")
        val cityTranslation = Table("city_translation", "city_id", "lang", "name")
        data.guide.list("cities").forEach { row ->
            city.add(row.int("id"), null)
            row.texts("name").forEach { (language, name) -> cityTranslation.add(row.int("id"), language, name) }
        }
        val category = Table("item_category", "id", "type", "parent_id", "public_app", "marker", "icon", "slug", "sequence", "date_modify")
        val categoryTranslation = Table("item_category_translation", "item_category_id", "lang", "name", "tags")
        data.categories.forEachIndexed { index, row ->
            category.add(row.int("id"), row.str("type"), row.int("parent") ?: 0, 1, 1, 1, row.str("slug"), index, guideModified)
            row.texts("name").forEach { (language, name) -> categoryTranslation.add(row.int("id"), language, name, null) }
        }
        val item = Table(
            "item", "id", "type", "city_id", "post_city_id", "category_id", "latitude", "longitude", "postal_code", "address",
            "phone", "email", "www", "recommended", "parent_id", "date_add", "date_expire", "date_modify",
        )
        val itemTranslation = Table("item_translation", "item_id", "lang", "name", "description", "tags")
        val itemHasCategory = Table("item_has_category", "item_id", "category_id")
        val event = Table("event", "item_id", "object_id", "date_start", "date_end", "display_format")
        val trip = Table("trip", "item_id", "difficulty", "distance", "duration", "duration_rev")
        val tripHasObject = Table("trip_has_object", "trip_id", "object_id", "distance")
        val multimedia = Table("multimedia", "id", "item_id", "type", "data", "ordinary", "role", "author", "user_data")
        val multimediaTranslation = Table("multimedia_translation", "multimedia_id", "lang", "title")
        val itemHasMultimedia = Table("item_has_multimedia", "item_id", "multimedia_id", "sequence")
        val openTimePeriod = Table("open_time_period", "id", "item_id", "day_start", "month_start", "day_finish", "month_finish")
        val openTime = Table("open_time", "id", "open_time_period_id", "day", "open", "close")
        data.items.forEach { row ->
            val id = row.int("id")!!
            val position = data.position(row)
            val cityId = if (row.str("address") != null) 1 else null
            item.add(
                id, row.str("type"), cityId, cityId, row.int("category"), position?.first ?: 0.0, position?.second ?: 0.0,
                row.str("postalCode"), row.str("address"), row.str("phone"), row.str("email"), row.str("www"),
                row.int("recommended") ?: 0, null, row.str("date") ?: guideModified, null, guideModified,
            )
            row.texts("name").keys.forEach { language ->
                itemTranslation.add(id, language, row.text("name", language), row.text("description", language), null)
            }
            row.ints("categories").forEach { itemHasCategory.add(id, it) }
            when (row.str("type")) {
                "event" -> event.add(id, row.int("place"), row.str("start"), row.str("end"), row.int("format") ?: 0)
                "trip" -> {
                    val trace = trails.tripTrace(id)
                    val route = FoundRoute(trace)
                    trip.add(
                        id, row.int("difficulty") ?: 1, (route.distance / 10).roundToInt() / 100.0,
                        walkingMinutes(route.distance, route.ascend), walkingMinutes(route.distance, route.descend),
                    )
                    row.ints("places").forEach { placeId ->
                        val place = data.item(placeId)?.let(data::position)?.let { Point(it.first, it.second, 0.0) } ?: return@forEach
                        tripHasObject.add(id, placeId, trace.zipWithNext { a, b -> place.distanceToLine(a, b) }.minOrNull()?.roundToInt())
                    }
                }
            }
            row.list("media").forEachIndexed { index, media ->
                val mediaId = media.int("id")
                multimedia.add(mediaId, id, multimediaTypes.getValue(media.str("type")!!), null, index, null, media.str("author"), null)
                media.texts("title").forEach { (language, title) -> multimediaTranslation.add(mediaId, language, title) }
                itemHasMultimedia.add(id, mediaId, index)
            }
            row.list("open").forEach { period ->
                val periodId = openTimePeriod.rows.size + 1
                val (monthStart, dayStart) = period.str("from")!!.split("-").map(String::toInt)
                val (monthFinish, dayFinish) = period.str("to")!!.split("-").map(String::toInt)
                openTimePeriod.add(periodId, id, dayStart, monthStart, dayFinish, monthFinish)
                (period["days"] as JsonObject).forEach { (day, hours) ->
                    val (open, close) = hours.jsonPrimitive.content.split("-").map(::secondsOfDay)
                    openTime.add(openTime.rows.size + 1, periodId, day.toInt() - 1, open, close)
                }
            }
        }
        val page = Table("page", "id", "lang", "name", "content", "images", "slug")
        data.guide.list("pages").forEach { row ->
            row.texts("name").keys.forEach { language ->
                page.add(row.int("id"), language, row.text("name", language), row.text("content", language), null, row.str("slug"))
            }
        }
        val setting = Table("setting", "key", "value")
        (data.guide["settings"] as JsonObject).forEach { (key, value) ->
            setting.add(key, value.jsonPrimitive.content.replace("{base}", baseUrl))
        }
        return listOf(
            city, cityTranslation, category, categoryTranslation, item, itemTranslation, itemHasCategory, event, trip,
            tripHasObject, multimedia, multimediaTranslation, itemHasMultimedia, openTimePeriod, openTime, page, setting,
        ) + routeTables()
    }

    /** The trail network: nodes, segments with their points, and each trip's segments in order. */
    private fun routeTables(): List<Table> {
        val node = Table("route_node", "id", "latitude", "longitude", "elevation")
        trails.nodes.values.forEach { (id, point) -> node.add(id, point.lat, point.lng, point.ele) }
        val segment = Table(
            "route_segment", "id", "node_start_id", "node_end_id", "min_latitude", "min_longitude", "max_latitude",
            "max_longitude", "distance", "zoom", "color",
        )
        val point = Table("route_point", "id", "route_segment_id", "latitude", "longitude", "elevation", "zoom")
        val tripHasSegment = Table("trip_has_route_segment", "trip_id", "route_segment_id", "sequence", "reverse")
        trails.tripSegments.forEach { (tripId, tripSegments) ->
            tripSegments.forEachIndexed { index, it -> tripHasSegment.add(tripId, it.segment.id, index, if (it.reversed) 1 else 0) }
        }
        trails.segments.forEach { row ->
            val tripId = tripHasSegment.rows.first { it[1] == row.id }[0] as Int
            val color = data.item(tripId)?.int("category")?.let(data::category)?.str("color") ?: "#000000"
            segment.add(
                row.id, row.startNode, row.endNode, row.points.minOf { it.lat }, row.points.minOf { it.lng },
                row.points.maxOf { it.lat }, row.points.maxOf { it.lng }, row.distance.roundToInt(), 0,
                (0xFF000000 or color.removePrefix("#").toLong(16)).toInt(),
            )
            row.points.forEach { point.add(point.rows.size + 1, row.id, it.lat, it.lng, it.ele, 0) }
        }
        return listOf(node, segment, point, tripHasSegment)
    }

    /**
     * The public transport database (public_transport_structure.json): stops grouped by name, lines with their
     * directions named after their last stop, and each stop's timetable from the departures at the first stop:
     * the first course of a day type and the minutes between courses, run-length coded ("0,62*15").
     */
    fun transport(): List<Table> {
        val type = Table("bus_type", "id", "parent_id", "name", "bus", "nightly")
        data.transport.list("types").forEach { type.add(it.int("id"), null, it.str("name"), it.int("bus"), 0) }
        val stops = data.transport.list("stops")
        val groupNames = stops.mapNotNull { it.str("name") }.distinct()
        val group = Table("bus_stop_group", "id", "name", "lat", "lon")
        groupNames.forEachIndexed { index, name ->
            val members = stops.filter { it.str("name") == name }
            group.add(index + 1, name, members.map { it.double("lat")!! }.average(), members.map { it.double("lon")!! }.average())
        }
        val stop = Table("bus_stop", "id", "name", "lat", "lon", "group_id", "on_demand", "street")
        stops.forEach {
            stop.add(it.int("id"), it.str("name"), it.double("lat"), it.double("lon"), groupNames.indexOf(it.str("name")) + 1, 0, it.str("street"))
        }
        val day = Table("bus_day", "id", "name")
        val period = Table("bus_day_period", "id", "bus_day_id", "day_mask", "day_start", "month_start", "day_finish", "month_finish", "night")
        data.transport.list("days").forEach {
            day.add(it.int("id"), it.str("name"))
            period.add(it.int("id"), it.int("id"), it.str("mask"), 1, 1, 31, 12, 0)
        }
        val line = Table("bus_line", "id", "name", "type_id", "comment")
        val direction = Table("bus_direction", "id", "bus_line_id", "parent_id", "name", "first_bus_stop_id", "last_bus_stop_id")
        val directionStop = Table("bus_direction_stop", "id", "bus_direction_id", "bus_stop_id", "sequence", "max_time", "variant")
        val nextCourses = Table("bus_next_courses", "id", "next_courses")
        val time = Table("bus_time", "id", "bus_direction_stop_id", "hour", "minute", "bus_day_id", "next_courses_id")
        data.transport.list("lines").forEach { lineRow ->
            line.add(lineRow.int("id"), lineRow.str("name"), lineRow.int("type"), null)
            lineRow.list("directions").forEach { directionRow ->
                val directionStops = (directionRow["stops"] as JsonArray).map { pair -> (pair as JsonArray).map { it.jsonPrimitive.content.toInt() } }
                val lastStopName = stops.first { it.int("id") == directionStops.last()[0] }.str("name")
                direction.add(directionRow.int("id"), lineRow.int("id"), null, lastStopName, directionStops.first()[0], directionStops.last()[0])
                var minutesFromStart = 0
                directionStops.forEachIndexed { sequence, (stopId, minutes) ->
                    minutesFromStart += minutes
                    val directionStopId = directionStop.rows.size + 1
                    directionStop.add(directionStopId, directionRow.int("id"), stopId, sequence, minutes, null)
                    data.transport.list("days").map { it.int("id")!! }.forEach { dayId ->
                        val courses = directionRow.list("departures").filter { dayId in it.ints("days") }
                            .flatMap { departures ->
                                (secondsOfDay(departures.str("from")!!) / 60..secondsOfDay(departures.str("to")!!) / 60 step departures.int("every")!!).toList()
                            }
                            .map { it + minutesFromStart }.sorted()
                        if (courses.isEmpty()) return@forEach
                        val coded = runLengthCode(listOf(0) + courses.zipWithNext { a, b -> b - a })
                        val codedId = nextCourses.rows.firstOrNull { it[1] == coded }?.get(0)
                            ?: (nextCourses.rows.size + 1).also { nextCourses.add(it, coded) }
                        time.add(time.rows.size + 1, directionStopId, courses.first() / 60, courses.first() % 60, dayId, codedId)
                    }
                }
            }
        }
        return listOf(type, group, stop, day, period, line, direction, directionStop, nextCourses, time)
    }

    /**
     * The quest database (quest_structure.json); unless [all], only the quests published by [now] (seconds).
     * A quest's position is its first game's, its distance (km) the length of the walk between its games.
     */
    fun quests(all: Boolean, now: Long): List<Table> {
        val quest = Table(
            "quest", "id", "photo", "bonus", "online", "latitude", "longitude", "distance", "duration", "date_publish",
            "date_expire", "date_finish", "date_modify", "created_by_user_id", "gpx", "ignore_score",
        )
        val questTranslation = Table("quest_translation", "id", "quest_id", "lang", "name", "description", "password")
        val game = Table(
            "quest_game", "id", "quest_id", "sequence", "latitude", "longitude", "photo", "bonus", "time_limit", "radius",
            "display_marker", "area", "score", "date_add", "date_modify",
        )
        val gameTranslation = Table("quest_game_translation", "id", "quest_game_id", "lang", "name", "description")
        val task = Table("quest_task", "id", "quest_game_id", "sequence", "type", "attachment", "score", "required", "date_add", "date_modify")
        val taskTranslation = Table("quest_task_translation", "id", "quest_task_id", "lang", "text", "data")
        val hasItem = Table("quest_has_item", "quest_id", "item_id")
        data.questList.filter { all || it.str("publish")?.let(::epochSeconds)?.let { published -> published <= now } == true }.forEach { row ->
            val id = row.int("id")!!
            val games = row.list("games")
            quest.add(
                id, row.str("photo"), row.str("bonus"), 0, games.first().double("lat"), games.first().double("lng"),
                questTrack(id)?.let { (it.distance / 10).roundToInt() / 100.0 }, row.int("duration"), row.str("publish"),
                null, null, questsModified, null, 1, 0,
            )
            row.texts("name").keys.forEach { language ->
                questTranslation.add(
                    questTranslation.rows.size + 1, id, language, row.text("name", language), row.text("description", language),
                    row.text("password", language),
                )
            }
            row.ints("items").forEach { hasItem.add(id, it) }
            games.forEachIndexed { sequence, gameRow ->
                val gameId = gameRow.int("id")
                game.add(
                    gameId, id, sequence, gameRow.double("lat"), gameRow.double("lng"), null, null, 0, gameRow.int("radius"), 1,
                    null, gameRow.int("score") ?: 0, questsModified, questsModified,
                )
                gameRow.texts("name").keys.forEach { language ->
                    gameTranslation.add(gameTranslation.rows.size + 1, gameId, language, gameRow.text("name", language), gameRow.text("description", language))
                }
                gameRow.list("tasks").forEachIndexed { taskSequence, taskRow ->
                    val taskId = taskRow.int("id")
                    val type = taskRow.int("type")!!
                    task.add(
                        taskId, gameId, taskSequence, type, taskRow.str("attachment") ?: "", taskRow.int("score") ?: 0,
                        if (type == TEXT_TASK) 0 else 1, questsModified, questsModified,
                    )
                    taskRow.texts("text").keys.forEach { language ->
                        taskTranslation.add(taskTranslation.rows.size + 1, taskId, language, taskRow.text("text", language), taskRow["data"]?.toString() ?: "")
                    }
                }
            }
        }
        val level = Table("quest_level", "id", "min_value")
        val levelTranslation = Table("quest_level_translation", "id", "quest_level_id", "lang", "name")
        data.quests.list("levels").forEach { row ->
            level.add(row.int("id"), row.int("min"))
            row.texts("name").forEach { (language, name) -> levelTranslation.add(levelTranslation.rows.size + 1, row.int("id"), language, name) }
        }
        return listOf(quest, questTranslation, game, gameTranslation, task, taskTranslation, level, levelTranslation, hasItem)
    }

    /** The walk through a quest's games in order, over the trail network. */
    fun questTrack(questId: Int): FoundRoute? =
        data.quest(questId)?.list("games")?.map { Point(it.double("lat")!!, it.double("lng")!!, 0.0) }?.let(trails::route)

    private companion object {
        const val TEXT_TASK = 1
        val multimediaTypes = mapOf("photo" to 1, "sound" to 3)
    }
}

/** Minutes of a walk at 4 km/h, and a minute for each 10 m climbed. */
private fun walkingMinutes(distance: Double, climb: Double): Int = (distance / 4000 * 60 + climb / 10).roundToInt()

/** "HH:mm" -> seconds since midnight. */
private fun secondsOfDay(time: String): Int = time.split(":").let { (hours, minutes) -> hours.toInt() * 3600 + minutes.toInt() * 60 }

/** Run-length code of the minutes between courses: repeated values as "count*value". */
private fun runLengthCode(values: List<Int>): String = buildList {
    var index = 0
    while (index < values.size) {
        val count = values.drop(index).takeWhile { it == values[index] }.size
        add(if (count > 1) "$count*${values[index]}" else "${values[index]}")
        index += count
    }
}.joinToString(",")
