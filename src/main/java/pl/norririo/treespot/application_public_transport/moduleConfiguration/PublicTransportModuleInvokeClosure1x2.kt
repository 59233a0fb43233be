/*
 * Koin definition creating a BusStopViewModel; get() resolves the bus stop repository from the
 * scope, throwing if none is registered.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.BusStopViewModel

internal val PublicTransportModuleInvokeClosure1x2: Definition<BusStopViewModel> = {
    BusStopViewModel(busStopRepository = get())
}
