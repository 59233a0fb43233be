/*
 * Builds a new unfinished task state on each call, one for offline map downloads and one for
 * elevation data, labelled from the caller's context string resources.
 */
package pl.norririo.framework.guide.backgroundTasks.taskStates

import android.content.Context
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.library.treespotTranslationsLibrary.R

fun getDownloadingOfflineMapsTask(context: Context) = TaskState(context.getString(R.string.download_maps), finished = false)

fun getDownloadingElevationDataTask(context: Context) = TaskState(context.getString(R.string.downloading_elevation_data), finished = false)
