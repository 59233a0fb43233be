/*
 * Koin definition that builds a DatabaseBusTimeRepository over the SimpleLoader bound under the
 * "PublicTransportDatabaseManager" name.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.publicTransportRepository.busTime.DatabaseBusTimeRepository

internal object PublicTransportRepositoryModuleInvokeClosure1x5 : Function2<Scope, ParametersHolder, DatabaseBusTimeRepository> {
    /**
     * Resolves the loader by type plus the exact qualifier string and reads nothing from
     * parameters. Koin throws if no SimpleLoader is bound under that name.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DatabaseBusTimeRepository = pl.norririo.treespot.publicTransportRepository.busTime.DatabaseBusTimeRepository(
        simpleLoader = scope.get<SimpleLoader>(named("PublicTransportDatabaseManager"))
    )
}
