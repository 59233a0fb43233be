package pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

/**
 * The route planner's own results: the user's location and a point chosen on the map.
 */
class FindRouteSearchSourceFactory : SourceFactory {

    override fun create(): SearchSource = FindRouteSearchSource()
}
