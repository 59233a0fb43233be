/*
 * Koin definition creating a BusDirectionViewModel, resolving its bus direction repository from
 * the requesting scope; an unregistered type throws there.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.BusDirectionViewModel

internal val PublicTransportModuleInvokeClosure1x6: Definition<BusDirectionViewModel> = {
    BusDirectionViewModel(busDirectionRepository = get())
}
