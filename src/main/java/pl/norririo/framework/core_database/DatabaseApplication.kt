package pl.norririo.framework.core_database

import android.app.Application
import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

/**
 * Entry of the database module: the application and the database settings it was started with.
 */
object DatabaseApplication : ModulesInitializator<DatabaseInitializator> {

    lateinit var application: Application
        private set

    lateinit var settings: AbstractDatabaseSettings
        private set

    override fun initialize(initializator: DatabaseInitializator): DatabaseApplication = apply {
        application = initializator.app
        settings = initializator.settings
    }
}
