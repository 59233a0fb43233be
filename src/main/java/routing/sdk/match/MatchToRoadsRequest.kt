/*
 * Turns a match-to-roads request into an HTTP request: five of its fields become the DTO body,
 * useCbor picks CBOR or JSON, and a nonempty token becomes a bearer header.
 */
package routing.sdk.match

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import routing.sdk.RouteFinderSdk
import routing.sdk.shared.setVersion

fun HttpRequestBuilder.fillWith(roundTrip: RouteFinderSdk.Request.MatchToRoads) {
    // The token and useCbor flag stay out of the body and shape only the headers.
    val dto = MapMatchingRequestDTO(
        trace = roundTrip.trace,
        type = roundTrip.type,
        minPathPrecision = roundTrip.minPathPrecision,
        gpsAccuracy = roundTrip.gpsAccuracy,
        maxVisitedNodes = roundTrip.maxVisitedNodes
    )
    setBody(dto)
    // Only the content type depends on useCbor; the 3 is the same for both formats.
    setVersion(if(roundTrip.useCbor) ContentType.Application.Cbor else ContentType.Application.Json, 3)
    if (roundTrip.token.isNotEmpty()) header(HttpHeaders.Authorization, "Bearer ${roundTrip.token}")
}
