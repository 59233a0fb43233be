/*
 * Koin definition for the main map HUD view model, resolving both its repository and its legend
 * repository from the calling scope by parameter type.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.map.hud.MainMapHudViewModel

object MainMapModuleInvokeClosure1x13 : Function2<Scope, ParametersHolder, MainMapHudViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainMapHudViewModel {
        return MainMapHudViewModel(repository = scope.get(), legendRepository = scope.get())
    }
}
