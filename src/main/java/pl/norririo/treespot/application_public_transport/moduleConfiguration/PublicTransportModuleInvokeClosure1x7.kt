/*
 * Koin definition creating a TimetableViewModel; each positional get() takes its type from the
 * matching constructor parameter.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.definition.Definition
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.TimetableViewModel

internal val PublicTransportModuleInvokeClosure1x7: Definition<TimetableViewModel> = {
    TimetableViewModel(get(), get(), get())
}
