/*
 * Plugs the public transport feature into the application framework by answering each
 * ApplicationComponent hook. It supplies the Koin modules, the background tasks, a service task
 * provider, and the database hooks. onDatabaseManagerCreation builds the database configuration
 * and initializes PublicTransportApplication with it. onDatabaseCreation delegates to
 * PublicTransportDatabaseManager.
 */
package pl.norririo.treespot.application_public_transport.moduleConfiguration

import android.app.Application
import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.treespot_public_transport_framework.backgroundTasks.PublicTransportTaskProvider
import pl.norririo.framework.treespot_public_transport_framework.initializator.PublicTransportApplication
import pl.norririo.framework.treespot_public_transport_framework.initializator.PublicTransportInitializator
import pl.norririo.treespot.publicTransportRepository.PublicTransportRepositoryModule

object PublicTransportComponent : ApplicationComponent {

    /**
     * Holds the module from this package together with the repository module.
     */
    override val modules: List<Module> = listOf(PublicTransportModule(), PublicTransportRepositoryModule())

    /**
     * The extras bundle is not read. Each call builds a fresh PublicTransportTaskProvider and
     * returns its tasks.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return PublicTransportTaskProvider().tasks
    }

    /**
     * Passes the synchronization preferences to a new provider on every call.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        return PublicTransportServiceTaskProvider(preferences)
    }

    /**
     * Suspends while PublicTransportDatabaseManager creates the database.
     */
    override suspend fun onDatabaseCreation() {
        PublicTransportDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(
        application: Application,
        url: String
    ) {
        // Names the database file, its bundled structure and data files, the API base url passed
        // in, and its own preferences file. The interferer list is empty.
        val configuration = DatabaseConfiguration(
            dataBaseVersion = 6,
            dataBaseName = "public_transport_treespot.db",
            databaseStructureFile = "public_transport_structure.json",
            databaseDataFile = "public_transport_database.json",
            apiBaseAddress = url,
            databaseInterferers = ArrayList(),
            preferencesName = "public_transport_database_manager_preferences"
        )
        // This single configuration is the only one passed to the initializator, along with the
        // application.
        PublicTransportApplication.initialize(PublicTransportInitializator(application, listOf(configuration)))
    }

}
