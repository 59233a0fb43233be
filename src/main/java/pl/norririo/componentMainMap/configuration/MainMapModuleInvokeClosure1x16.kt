/*
 * Koin definition for the find-route top panel view model. It assembles a search engine from four
 * sources and builds an Android location provider on the fast location request with the coroutine
 * permission helper. It then passes both in, together with a cached route finder and feature flags
 * resolved from the scope.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource.FindRouteSearchSourceFactory
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchSourceFactory
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidLocationProvider
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource

object MainMapModuleInvokeClosure1x16 : Function2<Scope, ParametersHolder, AppFindRouteTopPanelViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppFindRouteTopPanelViewModel {
        // Uses the same place, trip and OSM sources with NumberLimit.of(6) as the welcome screen,
        // plus a find-route source registered with NoLimit. The engine is built fresh on each
        // call, so it is not shared with other view models.
        val engine = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(scope.get(), categoryImageSize = ApplicationSettings.defaultCategoryIconSize), NumberLimit.of(6))
            .withSource(TripSearchSource.Factory(scope.get(), categoryImageSize = ApplicationSettings.defaultCategoryIconSize), NumberLimit.of(6))
            .withSource(OsmSearchSourceFactory(scope.get()), NumberLimit.of(6))
            .withSource(FindRouteSearchSourceFactory(), NoLimit)
            .create()
        // Also created per call here rather than taken from the scope.
        val androidLocationProvider = AndroidLocationProvider(locationRequest = LocationRequests.fastLocationRequest, suspendPermissions = CoroutinePermissions.instance)
        return AppFindRouteTopPanelViewModel(searchEngine = engine, locationProvider = androidLocationProvider, cacheRouteFinder = scope.get(), featureFlags = scope.get())
    }
}
