/*
 * Supplies fixed route-endpoint choices: an empty clause yields the my-location and
 * select-from-map entries, and any typed text yields nothing.
 */
package pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

internal class FindRouteSearchSource : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // Limit is ignored, and any non-empty clause, even a single space, returns an empty list.
        return if (clause.isNotEmpty()) emptyList()
        else listOf(
            SearchNavigationResult.Location.MyLocation,
            SearchNavigationResult.SelectFromMap
        )
    }
}
