/*
 * Carries the application together with the list of database configurations, as an Initializator
 * for setting up the database manager.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core.configuration.Initializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration

class DatabaseManagerInitializator(
    app: Application,
    val databaseConfigurations: List<DatabaseConfiguration>
) : Initializator(app)
