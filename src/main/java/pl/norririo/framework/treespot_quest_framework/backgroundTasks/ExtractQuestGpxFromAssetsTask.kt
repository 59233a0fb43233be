/*
 * A background task that runs until a flag in QuestGpxPreferences is set. It unpacks the zipped
 * GPX files from the assets into the cache and makes sure the quest GPX directory exists. It then
 * copies each file into that directory, deletes the cached copy and reports progress after every
 * file.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import java.io.File

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.treespot.coretreespotbridge.gpx.GpxFileManager

/**
 * On the first run copies the quest routes shipped in the assets (questGpx.zip) to the quest GPX directory.
 */
class ExtractQuestGpxFromAssetsTask : BackgroundTask(QuestTaskConstants.LOAD_GPX_FILES, showOnNotification = false) {

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        val preferences = QuestGpxPreferences()
        // The flag is set only after every file has been copied, so a run that fails midway starts
        // again next time. The overwrite option lets that run replace files copied earlier.
        if (preferences.gpxLoaded) return

        val gpxDirectory = GpxFileManager(QUEST_GPX_DIRECTORY).gpxDirectory.apply { mkdirs() }
        val files = FileLoader.AssetsLoader(TreespotApplication.application, File(QUEST_GPX_DIRECTORY), isZip = true)
            .loadToCacheFromZip()
        files.forEachIndexed { index, file ->
            file.copyTo(File(gpxDirectory, file.name), overwrite = true)
            file.delete()
            // Progress counts the copied files: the second of 3 files is reported as
            // calcProgress(2, 3). An empty archive reports no progress but still sets the flag.
            receiver(gpxQuestTask.copy(progress = TaskState.calcProgress(index + 1, files.size)))
        }
        preferences.gpxLoaded = true
    }

    private companion object {
        const val QUEST_GPX_DIRECTORY = "questGpx"
    }
}
