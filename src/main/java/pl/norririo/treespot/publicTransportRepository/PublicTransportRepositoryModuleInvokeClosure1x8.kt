/*
 * Koin definition that builds a DatabaseBusDirectionRepository from the named SimpleLoader plus
 * the scope's stop and line repositories.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportRepository.busDirection.DatabaseBusDirectionRepository

internal object PublicTransportRepositoryModuleInvokeClosure1x8 : Function2<Scope, ParametersHolder, DatabaseBusDirectionRepository> {
    /**
     * Resolves three dependencies in written order: the loader under
     * "PublicTransportDatabaseManager", then BusStopRepository, then BusLineRepository. The last
     * two are resolved by type with no qualifier. Any missing binding makes Koin throw before the
     * constructor runs, so a partly wired repository is never built.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DatabaseBusDirectionRepository = pl.norririo.treespot.publicTransportRepository.busDirection.DatabaseBusDirectionRepository(
        simpleLoader = scope.get<SimpleLoader>(named("PublicTransportDatabaseManager")),
        busStopRepository = scope.get<BusStopRepository>(),
        busLineRepository = scope.get<BusLineRepository>()
    )
}
