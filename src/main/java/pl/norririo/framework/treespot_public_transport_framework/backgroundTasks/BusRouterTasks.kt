/*
 * Holds the two progress states sent while the bus router is built: one before preparation starts
 * and one once it is ready, both under the public transport label.
 */
package pl.norririo.framework.treespot_public_transport_framework.backgroundTasks

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.treespotTranslationsLibrary.R

val preparingBusRouterTask = TaskState(TreespotApplication.getString(R.string.public_transport), 0, false, true)

val busRouterReadyTask = TaskState(TreespotApplication.getString(R.string.public_transport), 0, true, false)
