/*
 * Starts the public transport database layer. It builds a DatabaseManagerInitializator from the
 * initializator's application and database configurations, passes it to
 * PublicTransportDatabaseManager, and returns this object so calls can chain.
 */
package pl.norririo.framework.treespot_public_transport_framework.initializator

import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager

object PublicTransportApplication : ModulesInitializator<PublicTransportInitializator> {

    override fun initialize(initializator: PublicTransportInitializator): ModulesInitializator<PublicTransportInitializator> {

        DatabaseManagerInitializator(initializator.app, initializator.configurations).apply {

            PublicTransportDatabaseManager.initialize(this)
        }

        return this
    }

}
