/*
 * Koin definition creating a FoundConnectionsViewModel from the bus stop and bus direction
 * repositories plus a controlled bus router, all resolved from the scope.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.FoundConnectionsViewModel

internal val PublicTransportModuleInvokeClosure1x9: Definition<FoundConnectionsViewModel> = {
    FoundConnectionsViewModel(
        busStopRepository = get(),
        busDirectionRepository = get(),
        controlledBusRouter = get(),
    )
}
