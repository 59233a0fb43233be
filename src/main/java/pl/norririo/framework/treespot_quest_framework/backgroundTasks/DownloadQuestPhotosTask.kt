/*
 * A background task that pre-downloads a picture for every quest that has a photo. When it runs,
 * doExecute first checks the synchronization preference. If downloads are limited to WiFi and the
 * device is not on WiFi, it does nothing. Otherwise downloadQuestPhotos loads the quests, requests
 * each picture URL at the configured photo size one at a time, and reports throttled progress as a
 * copy of downloadingPhotoTask.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import org.koin.android.ext.android.inject

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.backgroundTask.downloadingPhotoTask
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants
import pl.norririo.library.androidUtilsLibrary.isConnectedViaWiFi
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

class DownloadQuestPhotosTask :
    BackgroundTask(QuestTaskConstants.DOWNLOAD_QUEST_PICTURES_TASK, true, true) {


    /**
     * This is resolved lazily through Koin's inject delegate on first use, not when the task is
     * constructed.
     */
    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()

    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        // In the WiFi-only case without a WiFi connection, the method returns without sending any
        // state to receiver.
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            if (TreespotApplication.application.isConnectedViaWiFi()) {
                downloadQuestPhotos(receiver)
            }
        } else downloadQuestPhotos(receiver)
    }


    /**
     * The filter drops quests with an empty photo, so every quest in the returned list has a photo
     * to fetch.
     */
    private fun getQuestList(): List<Quest> =
        QuestRepository(QuestGameRepository(QuestTaskRepository(QuestTaskConverter())))


            .simpleGetAndConvertItems(
                QuestSqlBuilder()
                    .withPhoto()
                    .buildSql()
            )
            .filter { it.photo.isNotEmpty() }

    private fun downloadQuestPhotos(
        receiver: (TaskState) -> Unit
    ) {
        val questList = getQuestList()
        val imageManager = TreespotApplication.imageManager
        var fileCounter = 0
        var lastReportedProgress = -1
        // An empty list skips the loop. Otherwise the break below ends it after the last index:
        // with 3 quests, indices 0, 1 and 2 are fetched, and the loop exits once fileCounter
        // reaches 3.
        while (questList.isNotEmpty()) {
            val place = questList[fileCounter]
            // blockingGet waits for each download before the next one starts, so photos are
            // fetched strictly in sequence on the calling thread.
            imageManager.downloadOnly(
                UrlProvider.getQuestPictureUrl(
                    place.id,
                    TreespotApplication.settings.photoSize
                )
            ).blockingGet()
            // This uses the same throttle as the media download. The first value is always sent,
            // and later values are sent only after a rise of at least 4.
            val newProgress = TaskState.calcProgress(fileCounter, questList.size)
            if (newProgress - lastReportedProgress >= 4 || lastReportedProgress == -1) {
                receiver.invoke(downloadingPhotoTask.copy(progress = newProgress))
                lastReportedProgress = newProgress
            }
            fileCounter++
            if (fileCounter >= questList.size)
                break

        }
    }
}
