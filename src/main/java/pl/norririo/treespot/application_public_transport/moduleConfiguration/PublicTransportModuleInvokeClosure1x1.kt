/*
 * Koin definition that hands out the PublicTransportSettings value itself rather than constructing
 * a new instance on each resolution.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.PublicTransportSettings

internal val PublicTransportModuleInvokeClosure1x1: Definition<PublicTransportSettings> = {
    PublicTransportSettings
}
