/*
 * Runs RouteFinderSdk.http against an in-process HttpServer on a loopback port that the system
 * picks. The server records every request into calls, then answers from the answers table keyed by
 * request path. Each test then checks both what was sent (method, path, query, headers, body) and
 * what the SDK parsed. Each test instance builds its own server and client, and @After shuts both
 * down.
 */
package routing.sdk

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.extensionsForTesting.TurnTypeDTO
import pl.norririo.library.units.duration.Duration.Companion.minutes
import routing.core.roadDescription.RoadDescriptionType
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin
import routing.response.navigationInstruction.v3.NavigationInstructionV3DTO

class HttpRouteFinderSdkTest {

    /**
     * The query is a list of pairs rather than a map, so order and repeated keys such as two
     * "point" entries are kept.
     */
    private class Call(val method: String, val path: String, val query: List<Pair<String, String>>, val headers: Map<String, String>, val body: String)

    /**
     * Filled by the server's handler before it responds, so each call is already recorded by the
     * time the awaited SDK call returns.
     */
    private val calls = mutableListOf<Call>()

    /**
     * The trace holds lat, lng, alt triples. Duration is in seconds, so 1200 becomes 20 minutes.
     * The extra unknownKey checks that parsing tolerates fields it does not know.
     */
    private val routeJson = """{"trace":[[53.12,18.0,40.0],[53.125,18.005,41.5],[53.13,18.01,42.0]],
        "attributes":{"distance":1500.0,"duration":1200.0,"ascend":12.0,"descend":3.0,"unknownKey":1},
        "instructions":[{"type":"turn","points":[[53.125,18.005]],"turn_type":"TURN_LEFT","name":"Gdańska"},
        {"type":"finish","position":[53.13,18.01]}]}"""

    // path -> status, content type, body
    private val answers = mapOf(
        "/api/routes" to Triple(200, "application/json", """[{"type":"foot","foundRoute":$routeJson}]"""),
        "/api/matches" to Triple(200, "application/json", routeJson),
        "/api/matches/osmWays" to Triple(200, "application/json", "[7,8]"),
        "/api/isochrones" to Triple(200, "text/plain", "POLYGON ((18.0 53.1, 18.1 53.1, 18.05 53.2, 18.0 53.1))"),
        "/down/routes" to Triple(503, "text/plain", "maintenance"),
    )

    /**
     * Port 0 lets the system choose a free port. The single "/" context receives every path.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                // The split limit of 2 keeps any '=' inside a value as part of that value.
                val (key, value) = it.split('=', limit = 2)
                // Decoding makes assertions compare plain text such as "53.12,18.0,USER_LOCATION,"
                // instead of percent-encoded text.
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            // Repeated header values are joined with commas. HttpServer normalises header names to
            // a capital first letter with the rest in lower case, which is why the lookup uses
            // "Content-type".
            val headers = exchange.requestHeaders.mapValues { (_, values) -> values.joinToString(",") }
            // The request is recorded before the status is chosen, so a 503 reply is recorded too.
            calls.add(Call(exchange.requestMethod, exchange.requestURI.path, query, headers, exchange.requestBody.readBytes().decodeToString()))
            val (status, type, body) = answers.getValue(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", type)
            // The length is the byte count of the encoded body, not the string length.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Read after start(), so it carries the port that was actually bound.
     */
    private val url = "http://127.0.0.1:${server.address.port}"

    // as the app's client: JSON content negotiation with the common JSON settings
    private val client = HttpClient(CIO) { install(ContentNegotiation) { json(Serialization.commonJson) } }

    /**
     * The SDK adds /routes, /matches, /matches/osmWays or /isochrones to this base, as the
     * recorded paths show.
     */
    private val sdk = RouteFinderSdk.http(client = client, baseUrl = "$url/api")

    @After
    fun stop() {
        client.close()
        server.stop(0)
    }

    @Test
    fun routeRequestAsksForTheRouteAndItsAnswerIsParsed() {
        val request = RouteFinderSdk.Request.V3(
            points = listOf(
                RoutingPoint(LatLng.create(53.12, 18.0), RoutingPointOrigin.USER_LOCATION),
                RoutingPoint(LatLng.create(53.13, 18.01), RoutingPointOrigin.POI),
            ),
            routeTypes = listOf(RouteType.FOOT, RouteType.TREKKING_BIKE),
            roadDescriptionTypes = listOf(RoadDescriptionType.SURFACE, RoadDescriptionType.OSM_WAY_ID),
            withAlternativeRoutes = true,
            token = "secret",
        )
        // The cast to Ok throws if the SDK returns Err.
        val routes = (runBlocking { sdk.findRoute(request) } as Ok).value

        val call = calls.single()
        assertEquals("GET" to "/api/routes", call.method to call.path)
        // The list is compared in order. It pins the mapping: each point becomes "lat,lng,ORIGIN,"
        // with a trailing empty field, TREKKING_BIKE becomes "tourist_bike", OSM_WAY_ID becomes
        // withOsmWayId, and withAlternativeRoutes=true is sent along with algorithm ALT_ROUTE.
        assertEquals(
            listOf(
                "point" to "53.12,18.0,USER_LOCATION,", "point" to "53.13,18.01,POI,",
                "type" to "foot", "type" to "tourist_bike", "withSurface" to "true", "withOsmWayId" to "true",
                "weighting" to "fastest", "algorithm" to "ALT_ROUTE",
                "withPredictions" to "false", "withNavigationInstructions" to "true",
            ),
            call.query,
        )
        assertEquals("Bearer secret", call.headers["Authorization"])
        // A V3 request asks for version 3 through the Accept header. The V2 request in the last
        // test asks for version 2.
        assertTrue(call.headers.getValue("Accept").contains("version=3"))

        val route = routes.single()
        assertEquals("foot", route.type)
        assertEquals(listOf(53.12, 18.0, 40.0), route.foundRoute.trace.first().let { listOf(it.latitude, it.longitude, it.altitude) })
        assertEquals(3, route.foundRoute.trace.size)
        assertEquals(1500.0, route.foundRoute.attributes.distance.inMeters, 0.0)
        // 1200 seconds divided by 60 gives 20 minutes.
        assertEquals(20.0, route.foundRoute.attributes.duration.inMinutes, 1e-9)
        assertEquals(12.0, route.foundRoute.attributes.ascend.inMeters, 0.0)
        val turn = route.foundRoute.instructions[0] as NavigationInstructionV3DTO.Turn
        assertEquals(TurnTypeDTO.TURN_LEFT to "Gdańska", turn.turnType to turn.name)
        assertEquals(53.13, (route.foundRoute.instructions[1] as NavigationInstructionV3DTO.Finish).position.latitude, 0.0)
    }

    @Test
    fun matchingAndIsochroneRequestsPostTheirJson() {
        val trace = listOf(LatLng.create(53.12, 18.0), LatLng.create(53.121, 18.001))
        val matched = runBlocking {
            sdk.matchRoute(RouteFinderSdk.Request.MatchToRoads(trace = trace, type = RouteType.FOOT, token = "secret", useCbor = false))
        } as Ok
        // /api/matches answers with the same routeJson, which has three trace points.
        assertEquals(3, matched.value.trace.size)
        val match = calls.last()
        assertEquals("POST" to "/api/matches", match.method to match.path)
        assertTrue(match.headers.getValue("Content-type").startsWith("application/json"))
        assertEquals("Bearer secret", match.headers["Authorization"])
        val body = Json.parseToJsonElement(match.body).jsonObject
        assertEquals("FOOT", body.getValue("type").jsonPrimitive.content)
        // The request never sets gpsAccuracy, so 25.0 is the value the SDK sends on its own.
        assertEquals(25.0, body.getValue("gpsAccuracy").jsonPrimitive.content.toDouble(), 0.0)
        // Each trace point is sent as an object with a lat field. The second point's lat is
        // "53.121".
        assertEquals("53.121", body.getValue("trace").jsonArray[1].jsonObject.getValue("lat").jsonPrimitive.content)
        val ways = runBlocking {
            sdk.findMatchingRoads(RouteFinderSdk.Request.FindMatchingRoads(trace = trace, type = RouteType.FOOT, token = "secret", useCbor = false))
        } as Ok
        // The osmWays call also sends the token as a bearer header, and its JSON array parses to
        // the list of ids.
        assertEquals(listOf(7, 8) to "Bearer secret", ways.value to calls.last().headers["Authorization"])

        val polygon = (runBlocking {
            sdk.findPolygon(RouteFinderSdk.Request.Isochrone(position = trace[0], duration = 15.minutes, type = RouteType.BIKE))
        } as Ok).value
        // The polygon text gives each point as longitude then latitude, so "18.0 53.1" becomes lat
        // 53.1, lng 18.0. The closing point repeats the first, which makes four points.
        assertEquals(listOf(53.1 to 18.0, 53.1 to 18.1, 53.2 to 18.05, 53.1 to 18.0), polygon.points.map { it.latitude to it.longitude })
        val isochrone = Json.parseToJsonElement(calls.last().body).jsonObject
        assertEquals("POST" to "/api/isochrones", calls.last().method to calls.last().path)
        // 15 minutes is sent as 900 seconds.
        assertEquals(900.0, isochrone.getValue("duration").jsonPrimitive.content.toDouble(), 0.0)
        assertEquals("BIKE", isochrone.getValue("type").jsonPrimitive.content)
    }

    @Test
    fun serverErrorsComeBackAsHttpErrors() {
        // A separate SDK on the /down base, whose routes path answers 503 "maintenance".
        val down = RouteFinderSdk.http(client = client, baseUrl = "$url/down")
        val request = RouteFinderSdk.Request.V2(points = listOf(LatLng.create(53.12, 18.0), LatLng.create(53.13, 18.01)), routeTypes = listOf(RouteType.FOOT))
        // The 503 status comes back as an Err holding HttpError.Server, not as an exception.
        val error = (runBlocking { down.findRoute(request) } as Err).error
        assertTrue(error is HttpError.Server)
        // calls.single() also shows that the failed request was made exactly once.
        assertTrue(calls.single().headers.getValue("Accept").contains("version=2"))
    }
}
