package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskType

/** @return true when the service is running a task that updates a database */
internal fun TaskServiceState.WORKING.checkIfServiceHasDatabaseTask(): Boolean =
    tasks.any { it.type == TaskType.DATABASE }
