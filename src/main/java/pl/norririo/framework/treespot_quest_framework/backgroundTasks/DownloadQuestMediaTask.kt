/*
 * Runs the quest media download as a background task, gated by the user's synchronization
 * preference. Downloads go ahead on any connection unless the WiFi-only setting is on, in which
 * case they need an active WiFi connection.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_quest_framework.taskFactory.QuestTaskConstants
import pl.norririo.library.androidUtilsLibrary.isConnectedViaWiFi

class DownloadQuestMediaTask : BackgroundTask(
    QuestTaskConstants.UPDATE_QUEST_MEDIA_TASK
), KoinComponent {

    /**
     * Resolved lazily through Koin on first access; the WiFi-only preference itself is read again
     * on each doExecute call.
     */
    private val synchronizationPreferences: SynchronizationPreferences by inject()

    /**
     * Each progress value from the provider goes to receiver as a copy of
     * downloadingQuestMediaTask with only its progress replaced.
     */
    override suspend fun doExecute(
        receiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            // When WiFi-only is set and the device is off WiFi, nothing is downloaded and no
            // progress or error is reported; the method just returns.
            if (TreespotApplication.application.isConnectedViaWiFi())  DownloadQuestMediaProvider.downloadQuestMedia(
                DownloadQuestMediaProvider.prepareQuestTasks(),
                { progress -> receiver(downloadingQuestMediaTask.copy(progress = progress)) }
            )
        } else DownloadQuestMediaProvider.downloadQuestMedia(
            DownloadQuestMediaProvider.prepareQuestTasks(),
            { progress -> receiver(downloadingQuestMediaTask.copy(progress = progress)) }
        )
    }


}
