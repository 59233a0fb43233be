/*
 * Koin definition creating a BusStopDetailViewModel from three repositories, bus stop, bus
 * direction and app place, each resolved by type from the requesting scope.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.BusStopDetailViewModel

internal val PublicTransportModuleInvokeClosure1x3: Definition<BusStopDetailViewModel> = {
    BusStopDetailViewModel(
        busStopRepository = get(),
        busDirectionRepository = get(),
        appPlaceRepository = get(),
    )
}
