package pl.norririo.framework.core.taskSystem

import pl.norririo.framework.core.init.Core

/** State shown when a task failed. */
val errorTask: TaskState
    get() = TaskStateProvider.getErrorTask(Core.appContext)
