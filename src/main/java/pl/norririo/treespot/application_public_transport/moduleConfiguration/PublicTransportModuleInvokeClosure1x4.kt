/*
 * Koin definition creating a BusLineViewModel, with the bus line repository resolved by type from
 * the scope at creation.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.BusLineViewModel

internal val PublicTransportModuleInvokeClosure1x4: Definition<BusLineViewModel> = {
    BusLineViewModel(busLineRepository = get())
}
