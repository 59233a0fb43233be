/*
 * Fills a Koin module when applied to it. The settings are registered as one shared instance, and
 * each of the ten screen view models is registered as a factory. Every registration is built by
 * its own definition object. Koin resolves definitions only when they are requested, so the order
 * of the calls does not matter.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.treespot.application_public_transport.PublicTransportSettings
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.BusDirectionViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.BusLineDetailViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.BusLineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.BusStopDetailViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.BusStopViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.ConnectionDetailViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.FoundConnectionsViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.PublicTransportIntroViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.map.PublicTransportMapViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.TimetableViewModel

/**
 * Registers the public transport settings and the view models of its screens.
 */
internal object PublicTransportModuleInvokeClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // single keeps one settings instance for the module. bind makes that same instance
        // resolvable as AbstractPublicTransportSettings too, so code that asks for the abstract
        // type gets the public transport settings.
        module.single<PublicTransportSettings>(definition = PublicTransportModuleInvokeClosure1x1) bind
            AbstractPublicTransportSettings::class

        // factory builds a new view model each time one is resolved; the same holds for every
        // registration below.
        module.factory<BusStopViewModel>(definition = PublicTransportModuleInvokeClosure1x2)

        module.factory<BusStopDetailViewModel>(definition = PublicTransportModuleInvokeClosure1x3)

        module.factory<BusLineViewModel>(definition = PublicTransportModuleInvokeClosure1x4)

        module.factory<BusLineDetailViewModel>(definition = PublicTransportModuleInvokeClosure1x5)

        module.factory<BusDirectionViewModel>(definition = PublicTransportModuleInvokeClosure1x6)

        module.factory<TimetableViewModel>(definition = PublicTransportModuleInvokeClosure1x7)

        module.factory<ConnectionDetailViewModel>(definition = PublicTransportModuleInvokeClosure1x8)

        module.factory<FoundConnectionsViewModel>(definition = PublicTransportModuleInvokeClosure1x9)

        module.factory<PublicTransportIntroViewModel>(definition = PublicTransportModuleInvokeClosure1x10)

        // The map view model is registered the same way as the other screens, as a new instance
        // per resolution.
        module.factory<PublicTransportMapViewModel>(definition = PublicTransportModuleInvokeClosure1x11)
    }
}
