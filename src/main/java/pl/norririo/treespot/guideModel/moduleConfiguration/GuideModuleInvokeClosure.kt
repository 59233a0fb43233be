/*
 * Registers the guide feature's view models and one database singleton into the Koin module it is
 * invoked with. Three view models take their definitions from separate GuideModuleInvokeClosure1x
 * objects. The rest are built inline, and each resolves its repositories by type from the same
 * Koin graph through get().
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.guideModel.taxi.TaxiListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Because this object implements (Module) -> Unit, it can be passed wherever a function that
 * configures a Module is expected.
 */
internal object GuideModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            viewModel<PlaceModifiersViewModel>(definition = GuideModuleInvokeClosure1x1)
            viewModel<TripModifiersViewModel>(definition = GuideModuleInvokeClosure1x2)
            viewModel<ArticleListViewModel>(definition = GuideModuleInvokeClosure1x3)
            // Koin creates view model instances on request and resolves each get() at that moment.
            // A repository with no binding therefore fails only when this view model is first
            // requested.
            viewModel { PlaceListViewModel(get<AppPlaceRepository>(), get<FavouritesRepository>(), get<CategoryRepository>()) }
            viewModel { TaxiListViewModel(get<AppPlaceRepository>()) }
            viewModel { TripListViewModel(get<AppTripRepository>(), get<FavouritesRepository>(), get<CategoryRepository>()) }
            viewModel {
                PlaceDetailViewModel(get<AppPlaceDetailRepository>(), get<FavouritesRepository>(), get<AppEventRepository>(),
                    get<AppTripRepository>(), get<AppPlaceRepository>(), get<BusStopRepository>(), get<BusDirectionRepository>()
                )
            }
            viewModel { ArticleDetailViewModel(get<AppArticleDetailRepository>()) }
            // androidApplication() needs the Android context to have been registered when Koin was
            // started; without it, creating this view model throws.
            viewModel { UserLocationViewModel(androidApplication(), CoroutinePermissions.instance, LocationRequests.fastLocationRequest) }


            // single keeps one shared DatabaseManagerMemory. bind returns that same instance when
            // DatabaseUpdateTime is requested, so both types share its state.
            single<DatabaseManagerMemory>(definition = GuideModuleInvokeClosure1x10) bind DatabaseUpdateTime::class
        }
    }
}
