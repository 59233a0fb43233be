// Stand-in for the Treespot guide server, which can't be had here: the data set it answers from
// (stubs/guideserver/data: guide.json, transport.json, quests.json).
package guideserver

import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The guide's content (categories, places, events, trips with their route points, articles, pages, settings),
 * the public transport (stops, lines, timetables) and the quests, as read from the data files.
 */
internal class DataSet(val guide: JsonObject, val transport: JsonObject, val quests: JsonObject) {

    val categories = guide.list("categories")
    val items = guide.list("items")
    val questList = quests.list("quests")
    val games = questList.flatMap { it.list("games") }
    val tasks = games.flatMap { it.list("tasks") }

    fun item(id: Int): JsonObject? = items.firstOrNull { it.int("id") == id }

    fun itemsOf(type: String): List<JsonObject> = items.filter { it.str("type") == type }

    fun category(id: Int): JsonObject? = categories.firstOrNull { it.int("id") == id }

    fun quest(id: Int): JsonObject? = questList.firstOrNull { it.int("id") == id }

    fun game(id: Int): JsonObject? = games.firstOrNull { it.int("id") == id }

    fun task(id: Int): JsonObject? = tasks.firstOrNull { it.int("id") == id }

    /** Position of an item: its own, the place of an event, the start of a trip; null for articles. */
    fun position(item: JsonObject): Pair<Double, Double>? = when {
        item.double("lat") != null -> item.double("lat")!! to item.double("lng")!!
        item.int("place") != null -> item(item.int("place")!!)?.let(::position)
        item["route"] != null -> item.points("route").first().let { it.lat to it.lng }
        else -> null
    }

    companion object {
        fun load(directory: File): DataSet {
            fun read(name: String) = Json.parseToJsonElement(File(directory, name).readText()).jsonObject
            return DataSet(read("guide.json"), read("transport.json"), read("quests.json"))
        }
    }
}

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

internal fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

internal fun JsonObject.double(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull

internal fun JsonObject.list(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it.jsonObject }.orEmpty()

internal fun JsonObject.ints(key: String): List<Int> = (this[key] as? JsonArray)?.map { it.jsonPrimitive.int }.orEmpty()

/** A translated text: language -> text. */
internal fun JsonObject.texts(key: String): Map<String, String> =
    (this[key] as? JsonObject)?.mapValues { it.value.jsonPrimitive.content }.orEmpty()

/** The text in [language], else in Polish (the guide's default language). */
internal fun JsonObject.text(key: String, language: String): String? =
    texts(key).let { it[language] ?: it["pl"] ?: it.values.firstOrNull() }

/** A line of `[lat, lng, elevation]` points. */
internal fun JsonObject.points(key: String): List<Point> = (this[key] as? JsonArray).orEmpty().map { point ->
    val values = (point as JsonArray).map { it.jsonPrimitive.doubleOrNull ?: 0.0 }
    Point(values[0], values[1], values.getOrElse(2) { 0.0 })
}

private val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private val zone: ZoneId = ZoneId.of("Europe/Warsaw")

/** Seconds since the epoch of a date written as the guide's database keeps it ("yyyy-MM-dd HH:mm:ss", Polish time). */
internal fun epochSeconds(date: String): Long = LocalDateTime.parse(date, dateFormat).atZone(zone).toEpochSecond()

/** A date as the guide's database keeps it. */
internal fun formatDate(epochSeconds: Long): String =
    LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(epochSeconds), zone).format(dateFormat)
