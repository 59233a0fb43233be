/*
 * Fills a Koin module with a bus router, a named database loader and six database-backed
 * repositories. Each definition gets its instance from its own definition object and is also bound
 * to an interface, so callers request the interface and receive the shared concrete instance.
 * Calling invoke with a module is the only step.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouterImpl
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busFlag.BusFlagRepository
import pl.norririo.treespot.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.treespot.publicTransportCommon.busType.repository.BusTypeRepository
import pl.norririo.treespot.publicTransportRepository.busDirection.DatabaseBusDirectionRepository
import pl.norririo.treespot.publicTransportRepository.busFlag.DatabaseBusFlagRepository
import pl.norririo.treespot.publicTransportRepository.busLine.DatabaseBusLineRepository
import pl.norririo.treespot.publicTransportRepository.busStop.DatabaseBusStopRepository
import pl.norririo.treespot.publicTransportRepository.busTime.DatabaseBusTimeRepository
import pl.norririo.treespot.publicTransportRepository.busType.DatabaseBusTypeRepository

/**
 * Registers the public transport router, loader and repositories as singletons in the given module.
 */
internal object PublicTransportRepositoryModuleInvokeClosure : (Module) -> Unit {

    /**
     * Koin builds each single lazily on its first request by default, so these registrations may
     * come in any order; dependencies between them are resolved at lookup time.
     */
    override fun invoke(module: Module) {
        //Framework
        module.single<ControlledBusRouterImpl>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x1
        ) bind ControlledBusRouter::class
        // The qualifier also covers the SimpleLoader binding, so a lookup of either type must pass
        // named("PublicTransportDatabaseManager") to reach this loader.
        module.single<SimpleDatabaseLoader>(
            named("PublicTransportDatabaseManager"),
            definition = PublicTransportRepositoryModuleInvokeClosure1x2
        ) bind SimpleLoader::class
        // Each remaining registration keeps the same pattern: the database class is the primary
        // type and the shared repository interface is added as a secondary type.
        module.single<DatabaseBusStopRepository>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x3
        ) bind BusStopRepository::class
        module.single<DatabaseBusFlagRepository>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x4
        ) bind BusFlagRepository::class
        module.single<DatabaseBusTimeRepository>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x5
        ) bind BusTimeRepository::class
        module.single<DatabaseBusLineRepository>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x6
        ) bind BusLineRepository::class
        module.single<DatabaseBusTypeRepository>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x7
        ) bind BusTypeRepository::class
        // Each interface is bound only once in this module, so a lookup by it has a single match
        // here.
        module.single<DatabaseBusDirectionRepository>(
            definition = PublicTransportRepositoryModuleInvokeClosure1x8
        ) bind BusDirectionRepository::class
    }
}
