/*
 * Koin definition for the main map view model, which takes ten collaborators resolved from the
 * calling scope plus the coroutine permission helper.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.map.MainMapAndroidViewModel
import pl.norririo.library.coroutinePermission.CoroutinePermissions

object MainMapModuleInvokeClosure1x10 : Function2<Scope, ParametersHolder, MainMapAndroidViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainMapAndroidViewModel {
        // Each scope.get() resolves by the type of the parameter it fills, so every one of these
        // types needs a definition in the Koin graph or resolution fails; permissions come
        // straight from CoroutinePermissions.instance, not from the scope.
        return MainMapAndroidViewModel(permissions = CoroutinePermissions.instance, segmentProvider = scope.get(), tripRepository = scope.get(), appTripRepository = scope.get(), placeRepository = scope.get(), eventRepository = scope.get(), favouritesRepository = scope.get(), mapTileRepository = scope.get(), savedTripsRepository = scope.get(), trailNetworkProvider = scope.get(), additionalPoiRepository = scope.get())
    }

}
