/*
 * Koin definition creating a PublicTransportMapViewModel, resolving its bus stop repository from
 * the requesting scope when the view model is built.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.map.PublicTransportMapViewModel

internal val PublicTransportModuleInvokeClosure1x11: Definition<PublicTransportMapViewModel> = {
    PublicTransportMapViewModel(busStopRepository = get())
}
