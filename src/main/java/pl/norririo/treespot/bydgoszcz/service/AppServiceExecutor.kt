/*
 * Synchronization service. execute starts it as a foreground service with a bundle of extras.
 * loadTaskList turns those extras into the tasks to run: the fixed guide downloads followed by
 * each component's tasks. notificationProvider, channelName and UPDATE_NOTIFICATION_ID describe
 * the progress notification the base service shows while the tasks run.
 */
package pl.norririo.treespot.bydgoszcz.service

import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import pl.norririo.framework.core.staticFactories.IntentFactory
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.NotificationExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.backgroundTask.DownloadDatabaseTask
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.DownloadAudioTask
import pl.norririo.framework.guide.backgroundTasks.DownloadGpxTask
import pl.norririo.framework.guide.backgroundTasks.DownloadPanoramaTask
import pl.norririo.framework.guide.backgroundTasks.DownloadPicturesTask
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.bydgoszcz.App

/**
 * The application's synchronization service: updates the guide database and its offline data, and runs the
 * background tasks of every component, those the starting bundle orders (see [BackgroundTaskExecutor]),
 * showing their progress in a notification.
 *
 * The instance Koin holds is not started by Android: it only starts the service ([execute]).
 */
class AppServiceExecutor : NotificationExecuteBackgroundTaskService(), BackgroundTaskExecutor {

    /**
     * Task and service states are published through the shared background task emitter.
     */
    override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter

    /**
     * A new builder is made for each channel id. It carries the black accent colour, the guide's
     * icon and the "update" title.
     */
    override val notificationProvider: (String) -> NotificationCompat.Builder = { channelId ->
        NotificationCompat.Builder(this, channelId)
            .setColor(ContextCompat.getColor(this, pl.norririo.treespot.coretreespotbridge.R.color.black))
            .setSmallIcon(pl.norririo.framework.guide.R.drawable.notification_icon)
            .setContentTitle(getString(pl.norririo.library.translationsLibrary.R.string.update))
    }

    /**
     * A fixed id, so each progress update replaces the same notification.
     */
    override val UPDATE_NOTIFICATION_ID: Int = 2

    /**
     * Read from the application, so the name resolves even where this instance was never started
     * as a service.
     */
    override val channelName: String
        get() = TreespotApplication.getString(pl.norririo.library.translationsLibrary.R.string.update)

    /**
     * The caller may be the Koin-held instance, which Android never started. The intent is
     * therefore built from the application context, and the bundle travels as the intent's extras.
     */
    override fun execute(bundle: Bundle) {
        val application = TreespotApplication.application
        // On Android O and later this starts a foreground service, which must then post its
        // notification promptly.
        ContextCompat.startForegroundService(
            application,
            IntentFactory.createWithBundle(application, AppServiceExecutor::class.java, bundle)
        )
    }

    /**
     * The fixed tasks come first in this order: database, GPX, audio, panoramas, pictures. Then
     * come the tasks of every component in App.components, each chosen from the same extras.
     */
    override fun loadTaskList(extras: Bundle): List<BackgroundTask> {
        // The current database is read once, when the list is built, and handed to the GPX task.
        val guideDatabase = TreespotDatabaseManager.currentDatabase
        return listOf(
            DownloadDatabaseTask(TreespotTaskConstants.UPDATE_DATABASE_TASK, TreespotDatabaseManager),
            DownloadGpxTask(TreespotDatabaseManager, guideDatabase),
            DownloadAudioTask(),
            DownloadPanoramaTask(),
            DownloadPicturesTask(),
        ) + App.components.flatMap { it.getBackgroundTasks(extras) }
    }
}
