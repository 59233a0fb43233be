/*
 * Koin definition that builds a DatabaseBusTypeRepository over the SimpleLoader bound under the
 * "PublicTransportDatabaseManager" name.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.publicTransportRepository.busType.DatabaseBusTypeRepository

internal object PublicTransportRepositoryModuleInvokeClosure1x7 : Function2<Scope, ParametersHolder, DatabaseBusTypeRepository> {
    /**
     * Only the named loader is resolved and the parameters are ignored. If the qualifier differs
     * from the binding's name, Koin throws instead of falling back to an unqualified loader.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DatabaseBusTypeRepository = pl.norririo.treespot.publicTransportRepository.busType.DatabaseBusTypeRepository(
        simpleLoader = scope.get<SimpleLoader>(named("PublicTransportDatabaseManager"))
    )
}
