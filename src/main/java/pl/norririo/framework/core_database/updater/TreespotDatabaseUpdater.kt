package pl.norririo.framework.core_database.updater

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.updater.state.DatabaseState
import pl.norririo.library.translationsLibrary.R

/**
 * States reported while a database is updated from the server.
 */
object TreespotDatabaseUpdater {

    val updateCheckTask: TaskState
        get() = TaskState(R.string.update_in_progress, Core.appContext, indeterminate = true)

    val downloadTask: TaskState
        get() = TaskState(R.string.downloading_data_in_progress, Core.appContext, indeterminate = true)

    val updateNotNeededTask: TaskState
        get() = TaskState(R.string.database_is_up_to_date, Core.appContext, finished = true)

    /** The database holds its structure and the downloaded data. */
    val successState = DatabaseState(structureReady = true, dataReady = true)
}
