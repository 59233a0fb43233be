/*
 * Carries the application and the database settings that DatabaseApplication.initialize stores for
 * the database module.
 */
package pl.norririo.framework.core_database

import android.app.Application
import pl.norririo.framework.core.configuration.Initializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

class DatabaseInitializator(
    app: Application,
    val settings: AbstractDatabaseSettings
) : Initializator(app)
