/*
 * Fills a Ktor request for an isochrone query: it declares a JSON body and sets it to a DTO that
 * copies the position, duration and type of the SDK request.
 */
package routing.sdk.isochrone

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import routing.isochrone.IsochroneRequestDTO
import routing.sdk.RouteFinderSdk

fun HttpRequestBuilder.fillWith(isochrone: RouteFinderSdk.Request.Isochrone) {
    contentType(ContentType.Application.Json)
    setBody(
        IsochroneRequestDTO(
            position = isochrone.position,
            duration = isochrone.duration,
            type = isochrone.type,
        )
    )
}
