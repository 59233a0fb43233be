/*
 * Mirrors background task progress into one ongoing notification while the service runs in the
 * foreground. Each start command carrying extras promotes the service to the foreground with the
 * shared builder and handles a cancel or retry request from the bundle. It then subscribes to the
 * emitter's task-state stream, and each state refreshes the progress, cancel button and text.
 * Errors push a no-internet or default error state. Failed tasks that break execution get a
 * try-again button; otherwise the service stops.
 */
package pl.norririo.framework.core.taskSystem

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import io.reactivex.disposables.Disposable
import pl.norririo.framework.core.extensions.getServiceTaskWeight
import pl.norririo.framework.core.taskSystem.ServiceTaskConstants.CANCEL
import pl.norririo.framework.core.taskSystem.ServiceTaskConstants.RETRY
import pl.norririo.library.androidUtilsLibrary.notificationManager
import pl.norririo.library.androidUtilsLibrary.startForegroundCompat
import pl.norririo.library.mvvm.architecture.error.NoInternetException

abstract class NotificationExecuteBackgroundTaskService : ExecuteBackgroundTaskService() {

    abstract val notificationProvider: ((String) -> NotificationCompat.Builder)

    /* CHANNEL */
    open val BACKGROUND_CHANNEL_ID = "backgroundChannelId"
    abstract val channelName: String
    abstract val UPDATE_NOTIFICATION_ID: Int

    /**
     * The setter disposes the previous subscription before storing the new one, so assigning null
     * cancels it and a repeated start command never leaves two subscribers.
     */
    private var taskDisposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    /**
     * Built once on first use, with the channel created before the builder gets its id. Start,
     * progress updates and the retry button all mutate this same builder, so changes accumulate
     * across states.
     */
    private val builder by lazy {
        prepareNotification(notificationProvider(createChannelId()))
    }

    private val thisIntent get() = Intent(this, javaClass)

    open val defaultErrorTask: TaskState = errorTask

    private fun prepareNotification(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        builder.setOnlyAlertOnce(true)
        // Older releases have no channels, so low priority and no sound are set on the builder
        // itself.
        if (SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            builder
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setSound(null)//just in case
        }
        return builder
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without extras skips the foreground promotion and the subscription, and goes
        // straight to the superclass.
        intent?.extras?.let { bundle ->
            startForegroundCompat(UPDATE_NOTIFICATION_ID, builder.build(), 1)
            when {
                // Cancel wins over retry and returns before subscribing, so a cancel request ends
                // updates and removes the notification.
                bundle.getServiceTaskWeight(CANCEL) > 0 -> {
                    stopTaskService()
                    notificationManager.cancel(UPDATE_NOTIFICATION_ID)
                    return START_NOT_STICKY
                }
                bundle.getServiceTaskWeight(RETRY) > 0 -> {
                    emitter.pushTaskState(TaskStateProvider.getRetryTask(this))
                }
            }
            taskDisposable = emitter.emitter.subscribe {
                onTaskChanged(it, builder)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    open fun onTaskChanged(task: TaskState, builder: NotificationCompat.Builder) {
        // States not meant for the progress bar leave the notification unchanged.
        if (task.showInProgressBar.not()) return
        builder.apply {
            if (task.indeterminate) {
                setProgress(1, 1, true)
            } else {
                // Determinate progress is read on a 0 to 100 scale; a task progress of 40 shows
                // 40%.
                setProgress(100, task.progress, false)
            }
            if (task.showCancelButton) {
                createCancelButton(builder, thisIntent, UPDATE_NOTIFICATION_ID)
            } else {
                removeCancelButton(builder, thisIntent, UPDATE_NOTIFICATION_ID)
            }
            ServiceLogger.log("Updating message with ${task.message}")
            setContentText(task.message)
        }
        // Any failure while posting the update is ignored inside the subscriber.
        try {
            notificationManager.notify(UPDATE_NOTIFICATION_ID, builder.build())
        } catch (e: Throwable) {

        }
    }

    override fun onSomeTasksFailed(unfinishedTasks: List<BackgroundTask>) {
        super.onSomeTasksFailed(unfinishedTasks)
        unfinishedTasks.let {
            // The retry button is only offered when at least one unfinished task has
            // breakExecutionIfFails set; otherwise the service stops.
            if (it.isNotEmpty() && it.any { it.breakExecutionIfFails }) {
                ServiceLogger.log("Error. Creating retry button")
                createTryAgainButton(unfinishedTasks, builder, thisIntent, UPDATE_NOTIFICATION_ID)
            } else {
                stopTaskService()
            }
        }
    }


    private fun createChannelId(): String {
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // A silent, lights-off, vibration-off channel, because progress updates should not
            // alert.
            val channel = NotificationChannel(BACKGROUND_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE)
            channel.setSound(null, null)
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        return BACKGROUND_CHANNEL_ID
    }

    override fun takeCareOfError(task: BackgroundTask, throwable: Throwable): Boolean {
        println("ERROR OCCURED IN SERVICE ${task.serviceTask.key} $throwable")
        when {
            // A NoInternetException from a task that does not need the internet still falls
            // through to defaultErrorTask.
            throwable is NoInternetException && task.needsInternetConnection -> {
                emitter.pushTaskState(TaskStateProvider.noInternetErrorTask(this))
            }
            else -> {
                emitter.pushTaskState(defaultErrorTask)
            }
        }
        return super.takeCareOfError(task, throwable)
    }

    override fun stopTaskService() {
        // The subscription is cleared first so no further state reaches the builder;
        // stopForeground(true) also removes the notification.
        taskDisposable = null
        super.stopTaskService()
        stopForeground(true)
    }

    override fun onDestroy() {
        taskDisposable = null
        super.onDestroy()
    }

    companion object : NotificationCreatorHelper()
}
