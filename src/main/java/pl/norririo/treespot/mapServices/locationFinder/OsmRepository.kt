package pl.norririo.treespot.mapServices.locationFinder

import io.ktor.client.HttpClient
import pl.norririo.library.latLngAlt.LatLng

/**
 * Finds addresses and places of OpenStreetMap by their name.
 */
interface OsmRepository {

    /** Locations matching [clause] in [province], those near [bias] first. */
    suspend fun query(clause: String, bias: LatLng?, province: Province): List<LocationResult>

    companion object {
        /** Repository asking the Nominatim service at [baseUrl]. */
        fun httpVersion(
            client: HttpClient,
            baseUrl: String = "https://nominatim.openstreetmap.org/",
        ): OsmRepository = HttpOsmRepository(client, baseUrl)
    }
}
