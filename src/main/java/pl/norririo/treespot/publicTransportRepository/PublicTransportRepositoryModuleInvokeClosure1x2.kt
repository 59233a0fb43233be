/*
 * Koin definition that builds a SimpleDatabaseLoader over PublicTransportDatabaseManager.
 */
package pl.norririo.treespot.publicTransportRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager

internal object PublicTransportRepositoryModuleInvokeClosure1x2 : Function2<Scope, ParametersHolder, SimpleDatabaseLoader> {
    /**
     * Takes nothing from the scope or the parameters, so it cannot fail on a missing binding. Each
     * loader it builds is given PublicTransportDatabaseManager directly rather than a resolved
     * instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SimpleDatabaseLoader = pl.norririo.framework.core_database.loader.SimpleDatabaseLoader(
        databaseManager = PublicTransportDatabaseManager
    )
}
