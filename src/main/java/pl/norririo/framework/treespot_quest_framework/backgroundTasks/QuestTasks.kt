/*
 * Defines two TaskState values, one for downloading quest media and one for downloading the GPX
 * file. Each has a translated title, progress 0 and false as its third argument. Their titles come
 * from TreespotApplication.getString when these top-level values are initialized.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.treespotTranslationsLibrary.R

val downloadingQuestMediaTask =
    TaskState(TreespotApplication.getString(R.string.downloading_outdoor_games_media), 0, false)


val gpxQuestTask =
    TaskState(TreespotApplication.getString(R.string.downloading_gpx_file), 0, false)
