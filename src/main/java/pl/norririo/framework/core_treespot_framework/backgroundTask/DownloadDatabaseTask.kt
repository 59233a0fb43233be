package pl.norririo.framework.core_treespot_framework.backgroundTask

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/**
 * Updates the database of [databaseManager] from the server when the server holds newer data.
 * A failure stops the following tasks, so that the update can be retried.
 */
class DownloadDatabaseTask(
    serviceTask: ServiceTask,
    private val databaseManager: AbstractDatabaseManager
) : BackgroundTask(
    serviceTask = serviceTask,
    breakExecutionIfFails = true,
    needsInternetConnection = true
) {

    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        val retrofit = createDefaultRetrofit(
            databaseManager.baseUrl,
            TreespotApplication.application,
            TreespotApplication.settings.enableRetrofitLogging
        )
        databaseManager.updateFromApi(receiver, retrofit)
    }
}
