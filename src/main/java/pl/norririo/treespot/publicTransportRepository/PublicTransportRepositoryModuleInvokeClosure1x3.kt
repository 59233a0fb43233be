/*
 * Koin definition that builds a DatabaseBusStopRepository over the SimpleLoader bound under the
 * "PublicTransportDatabaseManager" name.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.publicTransportRepository.busStop.DatabaseBusStopRepository

internal object PublicTransportRepositoryModuleInvokeClosure1x3 : Function2<Scope, ParametersHolder, DatabaseBusStopRepository> {
    /**
     * The qualifier string must exactly match the name the loader is bound under. An unqualified
     * SimpleLoader binding is not picked up, and Koin throws if no binding matches.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DatabaseBusStopRepository = pl.norririo.treespot.publicTransportRepository.busStop.DatabaseBusStopRepository(
        simpleLoader = scope.get<SimpleLoader>(named("PublicTransportDatabaseManager"))
    )
}
