/*
 * Koin definition creating a ConnectionDetailViewModel, with its bus stop repository resolved by
 * type from the scope at creation time.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.ConnectionDetailViewModel

internal val PublicTransportModuleInvokeClosure1x8: Definition<ConnectionDetailViewModel> = {
    ConnectionDetailViewModel(busStopRepository = get())
}
