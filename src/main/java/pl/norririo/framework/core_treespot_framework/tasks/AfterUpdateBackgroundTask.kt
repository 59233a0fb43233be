/*
 * Base for background tasks that should run only after a database update. It passes every task
 * flag on to BackgroundTask and gates execute on the manager's wasUpdated flag.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import java.io.IOException

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager

abstract class AfterUpdateBackgroundTask(
    val databaseManager: AbstractDatabaseManager,
    serviceTask: ServiceTask,
    breakExecutionIfFails: Boolean = false,
    canBeCancelled: Boolean = true,
    showOnNotification: Boolean = true,
    needsInternetConnection: Boolean = false
) : BackgroundTask(
    serviceTask = serviceTask,
    breakExecutionIfFails = breakExecutionIfFails,
    canBeCancelled = canBeCancelled,
    showOnNotification = showOnNotification,
    needsInternetConnection = needsInternetConnection
) {
    // Runs the task only when the database has just been updated.
    @Throws(IOException::class)
    override suspend fun execute(
        taskStateReceiver: (TaskState).() -> Unit,
        errorReceiver: TaskServiceState.ERROR.() -> Unit
    ) {
        // When wasUpdated is false the method returns at once, so neither receiver is called and
        // no task state is reported for this run.
        if (databaseManager.wasUpdated) {
            super.execute(taskStateReceiver, errorReceiver)
        }
    }
}
