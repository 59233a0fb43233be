/*
 * Holds the Application and the list of database configurations that
 * PublicTransportApplication.initialize passes on to the database manager initializator.
 */
package pl.norririo.framework.treespot_public_transport_framework.initializator

import android.app.Application
import pl.norririo.framework.core.configuration.Initializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class PublicTransportInitializator(
    app: Application,
    val configurations: List<DatabaseConfiguration>
) : Initializator(app)
