/*
 * Looks up places on a Nominatim server. query sends one GET to the search endpoint with the
 * clause followed by the province name and decodes the JSON array of places. Each place is turned
 * into a LocationResult. When a position is given, a box around it is sent as the viewbox.
 */
package pl.norririo.treespot.mapServices.locationFinder

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import pl.norririo.library.latLngAlt.LatLng

/**
 * [OsmRepository] asking Nominatim's `search` endpoint.
 */
internal class HttpOsmRepository(
    private val client: HttpClient,
    private val baseUrl: String,
) : OsmRepository {

    /**
     * Nominatim places carry more fields than NominatimPlace declares, so unknown keys are ignored
     * to let them decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun query(clause: String, bias: LatLng?, province: Province): List<LocationResult> {
        // "search" is appended directly to baseUrl, so baseUrl has to end with a slash, as the
        // default does.
        val response: HttpResponse = client.get("${baseUrl}search") {
            parameter("q", "$clause, ${province.name}")
            parameter("format", "json")
            parameter("addressdetails", 0)
            parameter("limit", RESULTS_LIMIT)
            // The box is sent as left, top, right, bottom. For example, a bias at latitude 52.0
            // and longitude 21.0 spans longitudes 20.75 to 21.25 and latitudes 52.25 down to
            // 51.75.
            if (bias != null) {
                // Results inside the box around the user come first; others are still allowed
                parameter(
                    "viewbox",
                    listOf(
                        bias.longitude - BIAS_DEGREES, bias.latitude + BIAS_DEGREES,
                        bias.longitude + BIAS_DEGREES, bias.latitude - BIAS_DEGREES,
                    ).joinToString(",")
                )
            }
        }
        return json.decodeFromString<List<NominatimPlace>>(response.body<String>()).map { it.toLocationResult() }
    }

    @Serializable
    private class NominatimPlace(
        val lat: String,
        val lon: String,
        val name: String? = null,
        @SerialName("display_name")
        val displayName: String,
        val icon: String? = null,
    ) {
        fun toLocationResult(): LocationResult {
            // If the name is missing or blank, the title is the display name's first
            // comma-separated part. For example, "Park, Main St, Town" without a name gives the
            // title "Park", and cutting that prefix and the comma gives the subtitle "Main St,
            // Town".
            val title = name?.takeIf { it.isNotBlank() } ?: displayName.substringBefore(",")
            return LocationResult(
                name = title,
                subtitle = displayName.removePrefix(title).removePrefix(",").trim(),
                iconUrl = icon.orEmpty(),
                position = LatLng.create(lat.toDouble(), lon.toDouble()),
            )
        }
    }

    private companion object {
        const val RESULTS_LIMIT = 10
        const val BIAS_DEGREES = 0.25
    }
}
