/*
 * Writes a version 2 route request into a Ktor request as query parameters: every point, every
 * route type, the algorithm and both flags. setVersion adds the version-2 accept header in CBOR or
 * JSON.
 */
package routing.sdk.v2

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import routing.core.request.algorithm.Algorithm
import routing.sdk.RouteFinderSdk
import routing.sdk.shared.setVersion

fun HttpRequestBuilder.fillWith(v2: RouteFinderSdk.Request.V2) {
    // Repeated point parameters keep their order; two points give point=52.1,21.0 and then
    // point=52.2,21.1.
    v2.points.forEach { point ->
        parameter("point", "${point.latitude},${point.longitude}")
    }
    v2.routeTypes.forEach { parameter("type", it.textValue) }
    parameter(key = "algorithm", value = if (v2.withAlternativeRoutes) Algorithm.ALT_ROUTE.name else Algorithm.DEFAULT.name)
    setVersion(if (v2.useCbor) ContentType.Application.Cbor else ContentType.Application.Json, 2)
    parameter("withPredictions", v2.calculatePredictions)
    parameter("withNavigationInstructions", v2.generateNavigationInstructions)
}
