/*
 * Koin definition that builds a DatabaseBusLineRepository from the named SimpleLoader and the
 * scope's BusTypeRepository binding.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.publicTransportCommon.busType.repository.BusTypeRepository
import pl.norririo.treespot.publicTransportRepository.busLine.DatabaseBusLineRepository

internal object PublicTransportRepositoryModuleInvokeClosure1x6 : Function2<Scope, ParametersHolder, DatabaseBusLineRepository> {
    /**
     * The arguments resolve in written order: the loader under "PublicTransportDatabaseManager"
     * first, then BusTypeRepository by type with no qualifier. A missing binding for either makes
     * Koin throw before the repository is constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DatabaseBusLineRepository = pl.norririo.treespot.publicTransportRepository.busLine.DatabaseBusLineRepository(
        simpleLoader = scope.get<SimpleLoader>(named("PublicTransportDatabaseManager")),
        busTypeRepository = scope.get<BusTypeRepository>()
    )
}
