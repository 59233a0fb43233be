/*
 * Koin definition for the main map welcome view model, which receives a search engine assembled
 * here from three sources plus a search-result-to-map-POI converter resolved from the scope.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.findRoute.osmSearchSource.OsmSearchSourceFactory
import pl.norririo.componentMainMap.features.welcome.MainMapWelcomeViewModel
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource

object MainMapModuleInvokeClosure1x14 : Function2<Scope, ParametersHolder, MainMapWelcomeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainMapWelcomeViewModel {
        // Place, trip and OSM sources are each registered with NumberLimit.of(6); the place and
        // trip factories also share the application's default category icon size, and create()
        // runs only after every source has been added.
        val engine = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(scope.get(), categoryImageSize = ApplicationSettings.defaultCategoryIconSize), NumberLimit.of(6))
            .withSource(TripSearchSource.Factory(scope.get(), categoryImageSize = ApplicationSettings.defaultCategoryIconSize), NumberLimit.of(6))
            .withSource(OsmSearchSourceFactory(scope.get()), NumberLimit.of(6))
            .create()

        return MainMapWelcomeViewModel(searchEngine = engine, searchResultMapPoiConverter = scope.get())
    }
}
