/*
 * Implements RouteFinderSdk over a Ktor HttpClient, with one endpoint URL per operation built from
 * baseUrl. Each method lets its request object configure the call through applyTo, decodes the
 * response body, and wraps any thrown exception into an HttpError with mapCallError. Because
 * expectSuccess is set on every call, a non-2xx status throws inside runCatching and comes back as
 * an Err instead of being decoded.
 */
package routing.sdk

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.post
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.routeFormats.shape.ShapeReader
import routing.response.routing.v2.RoutingResponseV2DTO
import routing.response.routing.v3.RoutingResponseV3DTO
import routing.response.routing.v3.RoutingResultV3DTO

class HttpRouteFinderSdk(
    private val httpClient: HttpClient,
    baseUrl: String
) : RouteFinderSdk {
    private val routesUrl = baseUrl + "/routes"
    private val isochronesUrl = baseUrl + "/isochrones"
    private val matchesUrl = baseUrl + "/matches"
    /**
     * Nested under the matches path, so baseUrl must not end in a slash or every URL gets a double
     * slash.
     */
    private val matchesRoadsUrl = baseUrl + "/matches/osmWays"
    /**
     * Used only by findPolygon to parse the WKT text that the isochrone endpoint returns.
     */
    private val wktReader = ShapeReader.wkt()

    override suspend fun findRoute(request: RouteFinderSdk.Request.V3): Result<List<RoutingResponseV3DTO>, HttpError> {
        return runCatching {
            val response = httpClient.get(routesUrl) {
                expectSuccess = true
                request.applyTo(this)
            }
            response.body<List<RoutingResponseV3DTO>>()
        }.mapError { it.mapCallError() }
    }

    override suspend fun findRoute(request: RouteFinderSdk.Request.V2): Result<List<RoutingResponseV2DTO>, HttpError> {
        return runCatching {
            val response = httpClient.get(routesUrl) {
                expectSuccess = true
                request.applyTo(this)
            }
            response.body<List<RoutingResponseV2DTO>>()
        }.mapError { it.mapCallError() }
    }

    /**
     * Reuses the routes endpoint with the V3 list format and keeps only the first element; that
     * map step runs outside runCatching, so an empty list throws NoSuchElementException to the
     * caller.
     */
    override suspend fun findRoute(request: RouteFinderSdk.Request.RoundTrip): Result<RoutingResponseV3DTO, HttpError> {
        return runCatching {
            val response = httpClient.get(routesUrl) {
                expectSuccess = true
                request.applyTo(this)
            }
            response.body<List<RoutingResponseV3DTO>>()
        }.mapError { it.mapCallError() }
            .map { it.first() }
    }

    /**
     * The body is read as plain WKT text and then parsed; parsing runs in map after runCatching,
     * so a parse error or a non-polygon shape throws rather than becoming an HttpError.
     */
    override suspend fun findPolygon(request: RouteFinderSdk.Request.Isochrone): Result<Shape.Polygon<LatLngAlt>, HttpError> {
        return runCatching {
            val response = httpClient.post(isochronesUrl) {
                expectSuccess = true
                request.applyTo(this)
            }
            response.body<String>()
        }.map { string ->
            @Suppress("UNCHECKED_CAST")
            wktReader.convertToShape(string) as Shape.Polygon<LatLngAlt>
        }.mapError { it.mapCallError() }
    }

    override suspend fun matchRoute(request: RouteFinderSdk.Request.MatchToRoads): Result<RoutingResultV3DTO, HttpError> {
        return runCatching {
            val response = httpClient.post(matchesUrl) {
                expectSuccess = true
                request.applyTo(this)
            }
            response.body<RoutingResultV3DTO>()
        }.mapError { it.mapCallError() }
    }

    /**
     * Posts to the osmWays sub-path and decodes the body as a bare list of integers.
     */
    override suspend fun findMatchingRoads(request: RouteFinderSdk.Request.FindMatchingRoads): Result<List<Int>, HttpError> {
        return runCatching {
            val response = httpClient.post(matchesRoadsUrl) {
                expectSuccess = true
                request.applyTo(this)
            }
            response.body<List<Int>>()
        }.mapError { it.mapCallError() }
    }
}
