/*
 * Koin definition that creates the main map trip filter view model from a single dependency
 * resolved out of the calling scope.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.filter.trip.MainMapTripFilterViewModel

object MainMapModuleInvokeClosure1x12 : Function2<Scope, ParametersHolder, MainMapTripFilterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainMapTripFilterViewModel {
        return MainMapTripFilterViewModel(scope.get())
    }

}
