/*
 * Fills a Ktor request from a FindMatchingRoads request by sending its trace and type as the body,
 * passing CBOR or JSON (chosen by useCbor) with 3 to setVersion, and adding a bearer token.
 */
package routing.sdk.match

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import routing.sdk.RouteFinderSdk
import routing.sdk.shared.setVersion

internal fun HttpRequestBuilder.fillWith(roundTrip: RouteFinderSdk.Request.FindMatchingRoads) {
    with(roundTrip) {
        val request = FindMatchingRoadsDTO(
            trace = trace,
            type = type,
        )
        setBody(request)
        if (useCbor) setVersion(ContentType.Application.Cbor, 3) else setVersion(
            ContentType.Application.Json,
            3
        )
        // An empty token sends no Authorization header at all.
        if (token.isNotEmpty()) header(HttpHeaders.Authorization, "Bearer $token")
    }
}
