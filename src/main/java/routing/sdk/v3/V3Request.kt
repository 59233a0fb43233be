/*
 * Translates a V3 route request into query parameters and an optional bearer header on a Ktor
 * request builder, repeating a parameter for each point, route type and road description flag.
 */
package routing.sdk.v3

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import routing.core.request.algorithm.Algorithm
import routing.roadDescription.getFlagName
import routing.sdk.RouteFinderSdk
import routing.sdk.shared.setVersion

fun HttpRequestBuilder.fillWith(v3: RouteFinderSdk.Request.V3) {
    v3.points.forEach { point ->
        parameter("point", "${point.position.latitude},${point.position.longitude},${point.type.name},")
    }
    v3.routeTypes.forEach { parameter("type", it.textValue) }
    v3.roadDescriptionTypes.forEach { parameter(it.getFlagName(), true) }
    parameter("weighting", v3.routingWeighting.value)
    // Requesting alternative routes sends ALT_ROUTE as the algorithm; otherwise DEFAULT is sent.
    parameter(key = "algorithm", value = if (v3.withAlternativeRoutes) Algorithm.ALT_ROUTE.name else Algorithm.DEFAULT.name)
    // The format passed along with version 3 is CBOR when useCbor is set, else JSON.
    setVersion(if (v3.useCbor) ContentType.Application.Cbor else ContentType.Application.Json, 3)
    parameter("withPredictions", v3.calculatePredictions)
    parameter("withNavigationInstructions", v3.generateNavigationInstructions)

    // An empty token sends no Authorization header at all.
    if (v3.token.isNotEmpty()) {
        header(HttpHeaders.Authorization, "Bearer ${v3.token}")
    }
}
