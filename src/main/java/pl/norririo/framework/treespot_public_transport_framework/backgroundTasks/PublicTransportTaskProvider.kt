/*
 * Supplies the public transport background tasks: a bus-router build task fed with the current
 * database, the injected router and the injected settings, and a database download task keyed by
 * the update-task constant.
 */
package pl.norririo.framework.treespot_public_transport_framework.backgroundTasks

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouter
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.framework.treespot_public_transport_framework.taskFactory.PublicTransportTaskConstants

class PublicTransportTaskProvider : KoinComponent {

    /**
     * This is rebuilt on every read, so each access makes new task objects and takes whichever
     * database PublicTransportDatabaseManager holds as current at that moment.
     */
    val tasks: List<BackgroundTask>
        get() {
            return listOf(
                CreateBusRouterTask(
                    PublicTransportDatabaseManager.currentDatabase,
                    router,
                    settings
                ),
                DownloadDatabaseTask(
                    PublicTransportTaskConstants.UPDATE_PUBLIC_TRANSPORT_DATABASE_TASK,
                    PublicTransportDatabaseManager
                )
            )
        }

    /**
     * Koin's inject resolves this lazily, so ControlledBusRouter and the settings below need
     * registered bindings before tasks is first read.
     */
    private val router: ControlledBusRouter by inject()

    private val settings: AbstractPublicTransportSettings by inject()
}
