/*
 * Runs the router creation tasks inside a foreground background-task service with its own
 * notification. defaultStart packs the create-router task key into a bundle and starts the
 * service. The overridden members give the base service its task list, its emitter, its
 * notification settings and the way to stop the service.
 */
package pl.norririo.framework.guide.router

import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.staticFactories.IntentFactory
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.NotificationExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.RouterTypePickHelper
import pl.norririo.framework.guide.backgroundTasks.CreateNavigationRouterTask
import pl.norririo.framework.guide.backgroundTasks.CreateRouterTask
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class RouterInitializationService : NotificationExecuteBackgroundTaskService() {

    companion object {
        fun defaultStart() {
            val bundle = Bundle()
            bundle.putServiceTask(RouterTypePickHelper.CREATE_ROUTER_TASK)

            // Started as a foreground service so the start is allowed while the app is in the
            // background on newer Android versions.
            ContextCompat.startForegroundService(
                    TreespotApplication.application,
                    IntentFactory.createWithBundle(
                            TreespotApplication.application,
                            RouterInitializationService::class.java,
                            bundle))
        }
    }

    /**
     * Builds the notification for a given channel with the black bridge color and the guide
     * notification icon.
     */
    override val notificationProvider: (channelId: String) -> NotificationCompat.Builder = { channelId ->
        NotificationCompat.Builder(this, channelId)
                .setColor(ContextCompat.getColor(this, pl.norririo.treespot.coretreespotbridge.R.color.black))
                .setSmallIcon(pl.norririo.framework.guide.R.drawable.notification_icon)
    }
    override val UPDATE_NOTIFICATION_ID: Int = 1
    override val emitter: TaskEmitter = RouterTaskEmitter
    override val channelName: String = TreespotApplication.getString(pl.norririo.library.translationsLibrary.R.string.update)

    override fun loadTaskList(extras: Bundle): List<BackgroundTask> {
        // The extras are not read: both the basic and the navigation router tasks are returned,
        // each bound to the database that is current when this is called.
        return listOf(
                CreateRouterTask(TreespotDatabaseManager.currentDatabase),
                CreateNavigationRouterTask(TreespotDatabaseManager.currentDatabase))
    }

    override fun stopTaskService() {
        stopSelf()
    }

}
