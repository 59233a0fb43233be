/*
 * Declares a client contract for a routing service reached over HTTP with Ktor. Each Request
 * variant writes itself into an HttpRequestBuilder by calling a fillWith extension imported from
 * its own subpackage. Each suspend method takes exactly one variant and returns a Result holding
 * either decoded DTOs or an HttpError. The companion factory is the single shown way to get an
 * HTTP-backed instance.
 */
package routing.sdk

import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.Duration
import routing.core.heading.RouteHeading
import routing.core.request.weighting.RoutingWeighting
import routing.core.roadDescription.RoadDescriptionType
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.response.routing.v2.RoutingResponseV2DTO
import routing.response.routing.v3.RoutingResponseV3DTO
import routing.response.routing.v3.RoutingResultV3DTO
import routing.sdk.isochrone.fillWith
import routing.sdk.match.fillWith
import routing.sdk.round.fillWith
import routing.sdk.v2.fillWith
import routing.sdk.v3.fillWith

interface RouteFinderSdk {

    /**
     * Every variant overrides applyTo with builder.fillWith(this), and the compiler picks the
     * fillWith overload from the variant's own static type.
     */
    sealed interface Request {

        /**
         * Mutates the builder passed in rather than returning a new one, so the caller keeps
         * ownership of the request being built.
         */
        fun applyTo(builder: HttpRequestBuilder)

        /**
         * Takes plain LatLng points. It is the only variant whose useCbor defaults to false; V3,
         * RoundTrip, FindMatchingRoads and MatchToRoads default it to true.
         */
        class V2(
            val points: List<LatLng>,
            val routeTypes: List<RouteType>,
            val withAlternativeRoutes: Boolean = false,
            val useCbor: Boolean = false,
            val calculatePredictions: Boolean = false,
            val generateNavigationInstructions: Boolean = true
        ) : Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        /**
         * Takes RoutingPoint values instead of LatLng and needs a token with no default. Weighting
         * falls back to FASTEST.
         */
        class V3(
            val points: List<RoutingPoint>,
            val routeTypes: List<RouteType>,
            val roadDescriptionTypes: List<RoadDescriptionType>,
            val routingWeighting: RoutingWeighting = RoutingWeighting.FASTEST,
            val withAlternativeRoutes: Boolean = false,
            val useCbor: Boolean = true,
            val calculatePredictions: Boolean = false,
            val generateNavigationInstructions: Boolean = true,
            val token: String
        ): Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        /**
         * Stores the heading as a raw Int, so this primary constructor accepts any integer.
         */
        class RoundTrip(
            val point: LatLng,
            val distance: Distance,
            val heading: Int,
            val type: RouteType,
            val roadDescriptionTypes: List<RoadDescriptionType>,
            val useCbor: Boolean = true
        ): Request {
            /**
             * Converts a RouteHeading with asInt() and leaves useCbor at its default of true.
             */
            constructor(
                point: LatLng,
                distance: Distance,
                heading: RouteHeading,
                type: RouteType,
                roadDescriptionTypes: List<RoadDescriptionType>
            ) : this(
                point = point,
                distance = distance,
                heading = heading.asInt(),
                type = type,
                roadDescriptionTypes = roadDescriptionTypes
            )

            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        /**
         * Being a data class, it gets equals and hashCode from all four properties, including the
         * token.
         */
        data class FindMatchingRoads(
            val trace: List<LatLng>,
            val type: RouteType,
            val token: String,
            val useCbor: Boolean = true
        ) : Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        /**
         * When omitted, gpsAccuracy is 25 meters, minPathPrecision is 1 meter and maxVisitedNodes
         * is 3000.
         */
        class MatchToRoads(
            val trace: List<LatLng>,
            val type: RouteType,
            val token: String,
            val gpsAccuracy: Distance = 25.meters,
            val minPathPrecision: Distance = 1.meters,
            val maxVisitedNodes: Int = 3000,
            val useCbor: Boolean = true,
        ): Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }

        /**
         * Carries no token or useCbor field, unlike the other variants.
         */
        class Isochrone(
            val position: LatLng,
            val duration: Duration,
            val type: RouteType
        ): Request {
            override fun applyTo(builder: HttpRequestBuilder) {
                builder.fillWith(this)
            }
        }
    }

    /**
     * The three findRoute overloads are chosen by request type; V2 and V3 yield lists of
     * responses.
     */
    suspend fun findRoute(request: Request.V2): Result<List<RoutingResponseV2DTO>, HttpError>

    suspend fun findRoute(request: Request.V3): Result<List<RoutingResponseV3DTO>, HttpError>

    /**
     * A round trip yields one response, not a list.
     */
    suspend fun findRoute(request: Request.RoundTrip): Result<RoutingResponseV3DTO, HttpError>

    /**
     * Success is a list of Int values.
     */
    suspend fun findMatchingRoads(request: Request.FindMatchingRoads): Result<List<Int>, HttpError>

    suspend fun matchRoute(request: Request.MatchToRoads): Result<RoutingResultV3DTO, HttpError>

    /**
     * Success is a polygon whose vertices carry altitude.
     */
    suspend fun findPolygon(request: Request.Isochrone): Result<Shape.Polygon<LatLngAlt>, HttpError>

    companion object {
        // Returns an HttpRouteFinderSdk typed as the interface, passing the client and baseUrl
        // through unchanged.
        fun http(
            client: HttpClient,
            baseUrl: String
        ): RouteFinderSdk = HttpRouteFinderSdk(
            httpClient = client,
            baseUrl = baseUrl
        )
    }
}
