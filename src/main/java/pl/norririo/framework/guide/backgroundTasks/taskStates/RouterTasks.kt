/*
 * Holds two shared task states for the network setup: one while it is being prepared and one once
 * it is ready.
 */
package pl.norririo.framework.guide.backgroundTasks.taskStates

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.treespotTranslationsLibrary.R

/**
 * Marked indeterminate, so preparation shows no measured progress.
 */
val preparingRouterTask = TaskState(
    TreespotApplication.getString(R.string.preparing_network_of_trials),
    indeterminate = true
)

val routerReadyTask = TaskState(
    TreespotApplication.getString(R.string.network_of_trials_is_ready),
    finished = true
)
