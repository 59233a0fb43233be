/*
 * Fills the main map's Koin module with shared singletons for tiles, route finding, the trail
 * network, segments, the legend and OsmRepository, plus a fresh converter per request and the view
 * models. Several definitions are the separate closure objects passed as definition. The rest are
 * lambdas whose get() calls resolve constructor arguments by their declared types.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.storage.FileTrailNetworkByteStorage
import pl.norririo.componentMainMap.features.filter.place.MainMapPlaceFilterViewModel
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelViewModel
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.trailNetwork.AppTrailNetworkProvider
import pl.norririo.componentMainMap.features.welcome.MainMapWelcomeViewModel
import pl.norririo.componentMainMap.features.welcome.SearchResultMapPoiConverter
import pl.norririo.library.trailNetwork.provider.TrailNetworkProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository

internal object MainMapModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // Koin resolves a definition only when it is first requested, so the order of
            // declarations here does not matter.
            single<AmistadRasterTileUrlProvider>(definition = MainMapModuleInvokeClosure1x1)
            single<MapTileRepository>(definition = MainMapModuleInvokeClosure1x2)
            single<CacheRouteFinder>(definition = MainMapModuleInvokeClosure1x3)
            // Registered only as TrailNetworkByteStorage, so a request for
            // FileTrailNetworkByteStorage by its own type finds nothing here.
            single<TrailNetworkByteStorage> { FileTrailNetworkByteStorage(androidApplication()) }
            single<TrailNetworkProvider>(definition = MainMapModuleInvokeClosure1x8)
            // Each get() is resolved by the constructor's parameter type, so each such type needs
            // a definition in some loaded module.
            single { AppTrailNetworkProvider(get(), androidApplication(), get()) }
            single { SegmentProvider(get()) }
            single { LegendRepository(get()) }
            single<OsmRepository>(definition = MainMapModuleInvokeClosure1x15)
            // factory builds a new converter for every injection, unlike the single declarations.
            factory { SearchResultMapPoiConverter(get(), get()) }
            // viewModel definitions are kept per ViewModel owner and survive configuration
            // changes.
            viewModel<MainMapAndroidViewModel>(definition = MainMapModuleInvokeClosure1x10)
            viewModel { MainMapPlaceFilterViewModel(get()) }
            viewModel<MainMapTripFilterViewModel>(definition = MainMapModuleInvokeClosure1x12)
            viewModel<MainMapHudViewModel>(definition = MainMapModuleInvokeClosure1x13)
            viewModel<MainMapWelcomeViewModel>(definition = MainMapModuleInvokeClosure1x14)
            viewModel<AppFindRouteTopPanelViewModel>(definition = MainMapModuleInvokeClosure1x16)
        }
    }
}
