/*
 * Builds an EventDetailViewModel by resolving its three repository dependencies from the supplied
 * Koin scope; the parameters holder is accepted but not read.
 */
package pl.norririo.treespot.componentEvent

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * As a stateless object of type (Scope, ParametersHolder) -> EventDetailViewModel, it fits the
 * shape of a Koin definition lambda.
 */
internal object EventsModuleInvokeClosure1x4 : Function2<Scope, ParametersHolder, EventDetailViewModel> {

    /**
     * Each get resolves by type, so the first three constructor arguments must remain these
     * repository types in this order; any unregistered type makes resolution fail.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventDetailViewModel = EventDetailViewModel(
        scope.get<AppEventRepository>(),
        scope.get<PlaceRepository>(),
        scope.get<FavouritesRepository>()
    )
}
