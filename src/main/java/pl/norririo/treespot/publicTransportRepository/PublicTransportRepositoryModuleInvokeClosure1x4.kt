/*
 * Koin definition that builds a DatabaseBusFlagRepository over the SimpleLoader bound under the
 * "PublicTransportDatabaseManager" name.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.publicTransportRepository.busFlag.DatabaseBusFlagRepository

internal object PublicTransportRepositoryModuleInvokeClosure1x4 : Function2<Scope, ParametersHolder, DatabaseBusFlagRepository> {
    /**
     * Only the named loader is resolved and the parameters are ignored. A missing or differently
     * named SimpleLoader binding makes Koin throw before the repository is constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DatabaseBusFlagRepository = pl.norririo.treespot.publicTransportRepository.busFlag.DatabaseBusFlagRepository(
        simpleLoader = scope.get<SimpleLoader>(named("PublicTransportDatabaseManager"))
    )
}
