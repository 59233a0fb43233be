/*
 * Koin definition that builds the cached route finder from two dependencies resolved out of the
 * calling scope, one of them its HTTP client.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder

object MainMapModuleInvokeClosure1x3 : Function2<Scope, ParametersHolder, CacheRouteFinder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CacheRouteFinder {
        return CacheRouteFinder(scope.get(), httpClient = scope.get())
    }

}
