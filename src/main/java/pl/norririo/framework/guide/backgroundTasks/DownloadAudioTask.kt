/*
 * Downloads the audio file of every sound multimedia item into the audio file directory, then
 * deletes any file there whose name matches no sound. doExecute decides whether to run at all from
 * the Wi-Fi-only synchronization preference. downloadAudioMultimedia runs the download loop, sends
 * throttled progress through the receiver as copies of downloadingAudioTask, and ends with the
 * cleanup pass. Both dependencies are resolved lazily from the application's Koin container on
 * first use.
 */
package pl.norririo.framework.guide.backgroundTasks

import java.io.File

import org.koin.android.ext.android.inject

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.downloadingAudioTask
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.androidUtilsLibrary.isConnectedViaWiFi
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

/**
 * Registered under DOWNLOAD_AUDIO_TASK and marked as cancellable through canBeCancelled.
 */
class DownloadAudioTask: BackgroundTask(
    serviceTask = TreespotTaskConstants.DOWNLOAD_AUDIO_TASK,
    canBeCancelled = true
) {
    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()
    private val itemMultimediaRepository: ItemMultimediaRepository by TreespotApplication.application.inject()

    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        // When the preference is on and the device is not on Wi-Fi, the task returns without
        // downloading and without sending any progress state; errorReceiver is not called on any
        // path.
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            if (TreespotApplication.application.isConnectedViaWiFi()) {
                downloadAudioMultimedia(receiver)
            }
        } else {
            downloadAudioMultimedia(receiver)
        }
    }

    private suspend fun downloadAudioMultimedia(receiver: (TaskState) -> Unit) {
        // -1 means nothing has been reported yet, so the first sound always produces a progress
        // update.
        var previousPercentage = -1
        val simpleSqlMultimedia = MultimediaSqlBuilder().withAll().buildSql()
        // Every multimedia item is loaded, but only the Sound ones are used below.
        val items = itemMultimediaRepository.get(simpleSqlMultimedia)

        val fileLoader = FileLoader.OnlineLoader(TreespotApplication.application)
        val fileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.AUDIO)

        val sounds = items.filterIsInstance<ItemMultimedia.Sound>()
        sounds.forEachIndexed { index, sound ->

            val url = TreespotDatabaseManager.baseUrl + "/media/get/${sound.id.rawValue}"
            // The same id-based name is used for the existence check, the move and the later
            // cleanup, so changing this format makes the cleanup delete every downloaded file.
            val fileName = "${sound.id.rawValue}.mp3"
            // Files already present are not fetched again, so a rerun only downloads the missing
            // sounds.
            if (fileProvider.exists(fileName).not()) {
                val cacheFile = fileLoader.load(url)

                // A failed load gives null and the sound is skipped; its file still does not
                // exist, so the next run tries it again.
                if (cacheFile != null) {
                    fileProvider.moveFile(fileName, cacheFile)
                }
            }
            val percentage = TaskState.calcProgress(index, sounds.size)
            // With the previous report at 8, a percentage of 11 is not sent and 12 is.
            if ((percentage - previousPercentage >= 4) || previousPercentage == -1) {
                receiver(downloadingAudioTask.copy(progress = percentage))
                previousPercentage = percentage
            }
        }
        // Remove audio files that no longer belong to any sound item
        val namesOfItems = sounds.map { "${it.id.rawValue}.mp3" }
        // listFiles returns null when the path is not a readable directory, and orEmpty turns that
        // into no deletions; with no sounds at all, every file in the directory is deleted.
        File(fileProvider.path).listFiles()?.toList().orEmpty().forEach {
            if (namesOfItems.contains(it.name).not()) {
                it.delete()
            }
        }
    }

}
