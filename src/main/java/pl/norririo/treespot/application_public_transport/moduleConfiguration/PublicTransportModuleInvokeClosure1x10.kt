/*
 * Koin definition creating a PublicTransportIntroViewModel, whose bus stop repository is resolved
 * from the requesting scope; a missing registration fails at creation.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.PublicTransportIntroViewModel

internal val PublicTransportModuleInvokeClosure1x10: Definition<PublicTransportIntroViewModel> = {
    PublicTransportIntroViewModel(busStopRepository = get())
}
