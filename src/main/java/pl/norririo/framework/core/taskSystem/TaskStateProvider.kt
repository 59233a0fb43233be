/*
 * Builds finished TaskStates whose messages come from the translations library's string resources
 * through the given context. The retry and no-internet states are indeterminate, while the error
 * state is not, so it shows its default progress of 0.
 */
package pl.norririo.framework.core.taskSystem

import android.content.Context

import pl.norririo.library.translationsLibrary.R

object TaskStateProvider {

    fun getRetryTask(context: Context) = TaskState(
        finished = true,
        indeterminate = true,
        messageResource = R.string.attempt_to_resume_update,
        context = context
    )

    fun getErrorTask(context: Context): TaskState {
        return TaskState(
            messageResource = R.string.error_occurred,
            finished = true,
            indeterminate = false,
            context = context
        )
    }

    fun noInternetErrorTask(context: Context) = TaskState(
        messageResource = R.string.no_internet_connection,
        finished = true,
        indeterminate = true,
        context = context
    )
}
