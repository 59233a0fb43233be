/*
 * Koin definition for HomeViewModel that gathers five repositories and a search engine from the
 * scope, but takes the permission helper from CoroutinePermissions.instance instead of Koin. Each
 * scope.get throws if its type has no binding, so every one of those bindings must be declared
 * before this definition runs.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.bydgoszcz.ui.home.HomeViewModel
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

object AppModuleInvokeClosure1x4 : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // The SearchEngine is looked up under the qualifier named("home"), so an unqualified
        // SearchEngine binding does not satisfy it; a binding with that exact name must exist.
        return HomeViewModel(
            appPlaceRepository = scope.get<AppPlaceRepository>(),
            appTripRepository = scope.get<AppTripRepository>(),
            appArticleRepository = scope.get<AppArticleRepository>(),
            appEventRepository = scope.get<AppEventRepository>(),
            favouritesRepository = scope.get<FavouritesRepository>(),
            permissions = CoroutinePermissions.instance,
            searchEngine = scope.get<SearchEngine>(named("home")),
        )
    }
}
