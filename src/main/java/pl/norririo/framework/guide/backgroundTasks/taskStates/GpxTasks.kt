/*
 * Defines one shared task state, not yet finished, labelled with the GPX download string read when
 * the value is initialized.
 */
package pl.norririo.framework.guide.backgroundTasks.taskStates

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.treespotTranslationsLibrary.R

val gpxTask = TaskState(TreespotApplication.getString(R.string.downloading_gpx_file), finished = false)
