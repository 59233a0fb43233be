/*
 * Koin definition function that builds an EventListViewModel from the event, category and
 * favourites repositories found in the given scope.
 */
package pl.norririo.treespot.componentEvent

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

internal object EventsModuleInvokeClosure1x2 : Function2<Scope, ParametersHolder, EventListViewModel> {

    /**
     * Parameters are ignored, and each scope.get throws if the scope has no definition for that
     * repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventListViewModel = EventListViewModel(
        scope.get<AppEventRepository>(),
        scope.get<CategoryRepository>(),
        scope.get<FavouritesRepository>()
    )
}
