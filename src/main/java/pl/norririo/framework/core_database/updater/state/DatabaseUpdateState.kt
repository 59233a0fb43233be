/*
 * Pairs a database readiness snapshot with a mutable task state.
 */
package pl.norririo.framework.core_database.updater.state

import pl.norririo.framework.core.taskSystem.TaskState

data class DatabaseUpdateState(
    val state: DatabaseState,
    var taskState: TaskState
)
