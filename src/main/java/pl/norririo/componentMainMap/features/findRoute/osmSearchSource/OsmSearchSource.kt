/*
 * Exposes an OsmRepository lookup as a SearchSource, restricted to one fixed Province and biased
 * toward the device's last known location. Each query passes the clause, that bias point and the
 * province to the repository and wraps every returned item in an OsmSearchResult.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.provider.getLastSavedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province

internal class OsmSearchSource(
    private val osmRepository: OsmRepository,
    private val province: Province,
) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // An empty clause short-circuits before any location lookup or repository call.
        if (clause.isEmpty()) return emptyList()

        // Prefer the cached location, fall back to the last saved one to bias the results.
        val bias = ((getLastCachedLocation() as? LocationState.Success)
            ?: (getLastSavedLocation() as? LocationState.Success))?.location
        // Stays null when neither lookup yields Success, and the repository is then queried with a
        // null bias.
        val biasLatLng: LatLng? = bias?.toLatLng()

        return osmRepository
            .query(clause, biasLatLng, province)
            .map(::OsmSearchResult)
    }
}
