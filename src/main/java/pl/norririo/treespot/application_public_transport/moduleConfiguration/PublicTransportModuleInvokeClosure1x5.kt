/*
 * Koin definition creating a BusLineDetailViewModel from direction and stop repositories; named
 * arguments keep each resolution tied to its parameter regardless of order.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.BusLineDetailViewModel

internal val PublicTransportModuleInvokeClosure1x5: Definition<BusLineDetailViewModel> = {
    BusLineDetailViewModel(busDirectionRepository = get(), busStopRepository = get())
}
