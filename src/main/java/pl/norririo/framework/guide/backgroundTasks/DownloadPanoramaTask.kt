/*
 * Downloads every panorama image listed in the multimedia repository into the panorama file store,
 * then deletes stored files that no longer match a listed panorama. The task entry point checks
 * the sync preference and Wi-Fi state before starting. The download loop reports throttled
 * progress to the receiver as it goes. Files are named by item id plus a .jpg suffix, and both the
 * existence check and the cleanup rely on that same name.
 */
package pl.norririo.framework.guide.backgroundTasks

import org.koin.android.ext.android.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.downloadingAudioTask
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.androidUtilsLibrary.isConnectedViaWiFi
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import java.io.File

class DownloadPanoramaTask: BackgroundTask(
    serviceTask = TreespotTaskConstants.DOWNLOAD_PANORAMA_TASK
) {

    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()

    private val itemMultimediaRepository: ItemMultimediaRepository by TreespotApplication.application.inject()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        // When sync is limited to Wi-Fi and the device is not on Wi-Fi, the task returns without
        // downloading or reporting anything.
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            if (TreespotApplication.application.isConnectedViaWiFi()) {
                downloadPanoramas(receiver)
            }
        } else {
            downloadPanoramas(receiver)
        }
    }

    private suspend fun downloadPanoramas(receiver: (TaskState) -> Unit) {
        // The value -1 means nothing has been reported yet, so the first item always sends an
        // update.
        var progressState = -1
        val sqlMultimedia = MultimediaSqlBuilder()
            .withAll()
            .buildSql(
                false
            )
        val object3Ds = itemMultimediaRepository.get(sqlMultimedia)
        FileLoader.OnlineLoader(TreespotApplication.application).let {
            val fileProvider =
                TreespotApplication.fileSettings.getFileProvider(FileType.PANORAMA)
            val objects = object3Ds.filterIsInstance<ItemMultimedia.ScaledPhoto.Panorama>()
            for ((index, item) in objects.withIndex()){
                val fileName = "${item.id.rawValue}.jpg"
                // Existing files are skipped, so a rerun fetches only missing panoramas. A load
                // that yields null moves nothing, and that item is tried again on the next run.
                if (!fileProvider.exists(fileName)) {
                    it.load(
                        UrlProvider.getItemPictureUrl(
                            item.id.rawValue,
                            ImageSize.XXLARGE
                        )
                    ).also { file ->
                        file?.let{
                            fileProvider.moveFile(fileName, it)
                        }
                    }
                }
                TaskState.calcProgress(index, objects.size).apply {
                    // Progress is sent only when it has risen by at least 4 since the last report.
                    // For example, the values 0, 2, 4, 5, 9 send 0, 4 and 9.
                    if((this - progressState >= 4 || progressState == -1)) {
                        receiver(downloadingAudioTask.copy(progress = this))
                        progressState = this
                    }
                }
            }
            // Remove stored panoramas that are no longer in the multimedia list
            val mediaIds = objects.map { "${it.id.rawValue}.jpg" }
            fileProvider.let {
                // A missing directory makes listFiles return null, which becomes an empty list
                // here.
                File(it.path).listFiles()?.toList().orEmpty()
            }.forEach {
                // With no panoramas listed, every file in the directory is deleted.
                if (!mediaIds.contains(it.name)){
                    it.delete()
                }
            }
        }
    }

}
