/*
 * Koin definition that builds a ControlledBusRouterImpl from the scope's
 * AbstractPublicTransportSettings binding.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouterImpl
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings

internal object PublicTransportRepositoryModuleInvokeClosure1x1 : Function2<Scope, ParametersHolder, ControlledBusRouterImpl> {
    /**
     * Resolves the settings by type, with no qualifier, and reads nothing from parameters. Koin
     * throws if no AbstractPublicTransportSettings is registered, so the router is never built
     * without them.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ControlledBusRouterImpl = pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouterImpl(
        scope.get<AbstractPublicTransportSettings>()
    )
}
