/*
 * Fills an HTTP request for a round trip using only query parameters: start point, heading, travel
 * type, the fixed round_trip algorithm, target distance in kilometres and road description flags,
 * then sets the format.
 */
package routing.sdk.round

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import routing.roadDescription.getFlagName
import routing.sdk.RouteFinderSdk
import routing.sdk.shared.setVersion

fun HttpRequestBuilder.fillWith(roundTrip: RouteFinderSdk.Request.RoundTrip) {
    // The point is sent as latitude,longitude followed by two empty fields, e.g. 52.2,21.0,, for a
    // start at 52.2, 21.0.
    parameter(
        "point",
        "${roundTrip.point.latitude},${roundTrip.point.longitude},,"
    )
    parameter("heading", roundTrip.heading)
    parameter("type", roundTrip.type.textValue)
    parameter("algorithm", "round_trip")
    parameter("indicative_distance_km", roundTrip.distance.inKilometers)

    // Each road description type adds its own flag parameter set to true; an empty set adds none.
    roundTrip.roadDescriptionTypes.forEach {
        parameter(it.getFlagName(), true)
    }

    setVersion(if(roundTrip.useCbor) ContentType.Application.Cbor else ContentType.Application.Json, 3)
}
