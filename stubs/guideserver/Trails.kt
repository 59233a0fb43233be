// Stand-in for the Treespot guide server and its routing server, which can't be had here: the trail network built from
// the trips' route points, the routes found over it (routing server's /routes), the network download
// (update/network) and the trips' GPX files.
package guideserver

import java.util.Locale
import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** A point of a route: latitude, longitude (degrees) and elevation (metres). */
internal class Point(val lat: Double, val lng: Double, val ele: Double) {
    /** Points of different trips at the same place share this key. */
    val key: String = String.format(Locale.ROOT, "%.6f,%.6f", lat, lng)

    fun toJson() = JsonArray(listOf(JsonPrimitive(lat), JsonPrimitive(lng), JsonPrimitive(ele)))

    /** Distance in metres (haversine). */
    fun distanceTo(other: Point): Double {
        val dLat = Math.toRadians(other.lat - lat)
        val dLng = Math.toRadians(other.lng - lng)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat)) * cos(Math.toRadians(other.lat)) * sin(dLng / 2) * sin(dLng / 2)
        return EARTH_RADIUS * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    /** Compass bearing towards [other], degrees. */
    fun bearingTo(other: Point): Double {
        val y = sin(Math.toRadians(other.lng - lng)) * cos(Math.toRadians(other.lat))
        val x = cos(Math.toRadians(lat)) * sin(Math.toRadians(other.lat)) -
            sin(Math.toRadians(lat)) * cos(Math.toRadians(other.lat)) * cos(Math.toRadians(other.lng - lng))
        return Math.toDegrees(atan2(y, x))
    }

    /** Distance in metres to the line from [a] to [b] (flat projection, enough within a city). */
    fun distanceToLine(a: Point, b: Point): Double {
        val scale = cos(Math.toRadians(lat))
        val bx = (b.lng - a.lng) * scale
        val by = b.lat - a.lat
        val px = (lng - a.lng) * scale
        val py = lat - a.lat
        val length = bx * bx + by * by
        val t = if (length == 0.0) 0.0 else ((px * bx + py * by) / length).coerceIn(0.0, 1.0)
        return distanceTo(Point(a.lat + t * by, a.lng + t * bx / scale, 0.0))
    }

    private companion object {
        const val EARTH_RADIUS = 6_371_000.0
    }
}

/** A piece of trail between two nodes (ends of trips and the places where trips meet). */
internal class Segment(val id: Int, val points: List<Point>, val startNode: Int, val endNode: Int) {
    val distance: Double = points.zipWithNext { a, b -> a.distanceTo(b) }.sum()
}

/** A trip's way through the network: its segments in order, each possibly walked backwards. */
internal class TripSegment(val segment: Segment, val reversed: Boolean)

/** A route found over the network. */
internal class FoundRoute(val trace: List<Point>) {
    val distance: Double = trace.zipWithNext { a, b -> a.distanceTo(b) }.sum()
    val ascend: Double = trace.zipWithNext { a, b -> (b.ele - a.ele).coerceAtLeast(0.0) }.sum()
    val descend: Double = trace.zipWithNext { a, b -> (a.ele - b.ele).coerceAtLeast(0.0) }.sum()
}

/**
 * The trail network of the guide: the trips' route points split into segments at the nodes where trips start, end
 * or meet, and the shortest routes over it (also across points of different trips within [JOIN_DISTANCE]).
 */
internal class Trails(trips: Map<Int, List<Point>>) {

    val nodes = LinkedHashMap<String, Pair<Int, Point>>()
    val segments = mutableListOf<Segment>()
    val tripSegments: Map<Int, List<TripSegment>>
    private val edges = HashMap<String, MutableList<Pair<Point, Double>>>()
    private val vertices = LinkedHashMap<String, Point>()

    init {
        val tripsAtPoint = HashMap<String, MutableSet<Int>>()
        trips.forEach { (id, points) -> points.forEach { tripsAtPoint.getOrPut(it.key) { mutableSetOf() } += id } }
        val segmentsByKey = HashMap<String, Segment>()
        tripSegments = trips.mapValues { (_, points) ->
            val nodeIndexes = points.indices.filter { i -> i == 0 || i == points.lastIndex || tripsAtPoint[points[i].key]!!.size > 1 }
            nodeIndexes.zipWithNext { from, to ->
                val piece = points.subList(from, to + 1)
                val key = piece.joinToString("|") { it.key }
                val reversedKey = piece.asReversed().joinToString("|") { it.key }
                segmentsByKey[reversedKey]?.let { TripSegment(it, reversed = true) }
                    ?: TripSegment(segmentsByKey.getOrPut(key) {
                        Segment(segments.size + 1, piece.toList(), node(piece.first()), node(piece.last())).also { segments += it }
                    }, reversed = false)
            }
        }
        fun join(a: Point, b: Point) {
            val length = a.distanceTo(b)
            edges.getOrPut(a.key) { mutableListOf() } += b to length
            edges.getOrPut(b.key) { mutableListOf() } += a to length
        }
        segments.forEach { segment ->
            segment.points.forEach { vertices.putIfAbsent(it.key, it) }
            segment.points.zipWithNext(::join)
        }
        // trails that pass close by without sharing a point: a straight walk from one to the other
        val points = vertices.values.toList()
        points.forEachIndexed { i, a ->
            points.subList(i + 1, points.size).forEach { b ->
                if (a.distanceTo(b) <= JOIN_DISTANCE && tripsAtPoint.getValue(a.key).none { it in tripsAtPoint.getValue(b.key) }) join(a, b)
            }
        }
    }

    private fun node(point: Point): Int = nodes.getOrPut(point.key) { (nodes.size + 1) to point }.first

    /**
     * The shortest route through [waypoints] in order, each joined to the nearest point of the network (by a straight
     * line when farther than [MATCH_DISTANCE]); null when a waypoint lies farther than [MAX_SNAP_DISTANCE] from the
     * network or no trail joins two of them.
     */
    fun route(waypoints: List<Point>): FoundRoute? {
        val snapped = waypoints.map { waypoint ->
            vertices.values.minByOrNull { it.distanceTo(waypoint) }?.takeIf { it.distanceTo(waypoint) <= MAX_SNAP_DISTANCE } ?: return null
        }
        val trace = mutableListOf<Point>()
        waypoints.zip(snapped).zipWithNext { (from, fromVertex), (to, toVertex) ->
            val path = shortestPath(fromVertex, toVertex) ?: return null
            if (trace.isEmpty() && from.distanceTo(fromVertex) > MATCH_DISTANCE) trace += Point(from.lat, from.lng, fromVertex.ele)
            trace += if (trace.lastOrNull()?.key == path.first().key) path.drop(1) else path
            if (to.distanceTo(toVertex) > MATCH_DISTANCE) trace += Point(to.lat, to.lng, toVertex.ele)
        }
        return FoundRoute(trace)
    }

    /** Dijkstra's shortest path between two vertices of the network. */
    private fun shortestPath(from: Point, to: Point): List<Point>? {
        val distances = HashMap<String, Double>().apply { put(from.key, 0.0) }
        val previous = HashMap<String, String>()
        val queue = PriorityQueue<Pair<String, Double>>(compareBy { it.second }).apply { add(from.key to 0.0) }
        while (queue.isNotEmpty()) {
            val (key, distance) = queue.poll()
            if (key == to.key) break
            if (distance > distances.getValue(key)) continue
            edges[key].orEmpty().forEach { (next, length) ->
                val candidate = distance + length
                if (candidate < (distances[next.key] ?: Double.MAX_VALUE)) {
                    distances[next.key] = candidate
                    previous[next.key] = key
                    queue.add(next.key to candidate)
                }
            }
        }
        if (to.key !in distances) return null
        return generateSequence(to.key) { previous[it] }.map { vertices.getValue(it) }.toList().asReversed()
    }

    /** Points of a trip's whole way, in the trip's direction. */
    fun tripTrace(tripId: Int): List<Point> = tripSegments[tripId].orEmpty().flatMapIndexed { index, tripSegment ->
        val points = if (tripSegment.reversed) tripSegment.segment.points.asReversed() else tripSegment.segment.points
        if (index == 0) points else points.drop(1)
    }

    companion object {
        const val MAX_SNAP_DISTANCE = 2_000.0
        const val MATCH_DISTANCE = 25.0
        const val JOIN_DISTANCE = 50.0
    }
}

/** Average speeds (m/s) of the route types the routing server knows, by the names the app sends. */
internal val routeTypeSpeeds = mapOf(
    "foot" to 1.25, "trip_bike" to 3.9, "tourist_bike" to 4.2, "trekking_bike" to 4.2, "bike" to 4.2,
    "mtb_bike" to 3.3, "road" to 6.9, "racing" to 6.9, "tourist_bike_new" to 4.2, "piste" to 2.0,
)

/**
 * The routing server's answer to GET /routes: one found route for each requested type (RoutingResponseV3DTO), with its
 * attributes and turn instructions.
 */
internal fun FoundRoute.toRoutingResponse(types: List<String>): JsonArray = buildJsonArray {
    types.forEach { type ->
        addJsonObject {
            put("type", type)
            put("foundRoute", buildJsonObject {
                put("trace", JsonArray(trace.map { it.toJson() }))
                put("attributes", buildJsonObject {
                    put("distance", distance)
                    put("duration", distance / routeTypeSpeeds.getValue(type))
                    put("ascend", ascend)
                    put("descend", descend)
                })
                put("instructions", instructions())
            })
        }
    }
}

/** A turn where the way bends by 30 degrees or more, then the finish. */
private fun FoundRoute.instructions(): JsonArray = buildJsonArray {
    trace.indices.drop(1).dropLast(1).forEach { i ->
        val change = ((trace[i].bearingTo(trace[i + 1]) - trace[i - 1].bearingTo(trace[i]) + 540) % 360) - 180
        if (abs(change) >= 30) addJsonObject {
            put("type", "turn")
            putJsonArray("points") { add(trace[i].toJson()) }
            val side = if (change > 0) "RIGHT" else "LEFT"
            put("turn_type", when {
                abs(change) < 60 -> "TURN_SLIGHT_$side"
                abs(change) < 135 -> "TURN_$side"
                else -> "TURN_SHARP_$side"
            })
            put("name", JsonNull)
        }
    }
    if (trace.isNotEmpty()) addJsonObject {
        put("type", "finish")
        put("position", trace.last().toJson())
    }
}

/**
 * The trail network as update/network gives it (TrailNetworkResponseDTO): a style for each category of trips
 * (its colour), and each segment with the styles of the trips running along it.
 */
internal fun Trails.networkJson(data: DataSet): JsonObject = buildJsonObject {
    val trips = data.itemsOf("trip")
    put("styles", buildJsonArray {
        trips.mapNotNull { it.int("category") }.distinct().forEach { categoryId ->
            addJsonObject {
                put("id", categoryId)
                put("primaryColor", data.category(categoryId)?.str("color") ?: "#000000")
                put("width", 4.0)
                put("lineType", "solid")
            }
        }
    })
    put("segments", buildJsonArray {
        segments.forEach { segment ->
            addJsonObject {
                put("id", segment.id)
                put("styles", buildJsonArray {
                    trips.filter { trip -> tripSegments[trip.int("id")].orEmpty().any { it.segment == segment } }.forEach { trip ->
                        addJsonObject {
                            put("sId", trip.int("category"))
                            put("oId", "c${trip.int("category")}")
                            put("rId", trip.int("id"))
                        }
                    }
                })
                put("points", JsonArray(segment.points.map { it.toJson() }))
                put("bbox", buildJsonArray {
                    add(JsonArray(listOf(JsonPrimitive(segment.points.minOf { it.lat }), JsonPrimitive(segment.points.minOf { it.lng }))))
                    add(JsonArray(listOf(JsonPrimitive(segment.points.maxOf { it.lat }), JsonPrimitive(segment.points.maxOf { it.lng }))))
                })
            }
        }
    })
    put("annotations", JsonArray(emptyList()))
}

/**
 * A GPX 1.1 track as the app's GPX parser reads it: one `trkseg` per piece, its colour in `extensions`
 * (an element with r, g and b attributes, first child of `extensions`).
 */
internal fun gpx(name: String, pieces: List<List<Point>>, color: String): String = buildString {
    val rgb = color.removePrefix("#").chunked(2).map { it.toInt(16) }
    append("""<?xml version="1.0" encoding="UTF-8"?>""")
    append("""<gpx version="1.1" creator="Treespot" xmlns="http://www.topografix.com/GPX/1/1"><trk><name>""")
    append(name.replace("&", "&amp;").replace("<", "&lt;")).append("</name>")
    pieces.forEach { points ->
        append("""<trkseg><extensions><color r="${rgb[0]}" g="${rgb[1]}" b="${rgb[2]}"/></extensions>""")
        points.forEach { append("""<trkpt lat="${it.lat}" lon="${it.lng}"><ele>${it.ele.roundToInt()}</ele></trkpt>""") }
        append("</trkseg>")
    }
    append("</trk></gpx>")
}
