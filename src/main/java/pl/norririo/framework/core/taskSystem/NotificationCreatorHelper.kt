/*
 * Adds and removes the cancel and try-again actions on a service's notification, and reposts the
 * notification under the caller's id after each change. Each method first looks up the action by
 * its translated title, so the title is the action's only identity and a repeat call does nothing.
 * The cancel and retry actions send the given service intent back with tagged extras, through
 * service PendingIntents that use separate request codes and FLAG_CANCEL_CURRENT.
 */
package pl.norririo.framework.core.taskSystem

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import java.util.ConcurrentModificationException
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.library.androidUtilsLibrary.notificationManager
import pl.norririo.library.translationsLibrary.R

/**
 * @see [ExecuteBackgroundTaskService].
 * [ExecuteBackgroundTaskService] that should show some info in notification implements this Helper
 */
abstract class NotificationCreatorHelper {

    protected fun LifecycleService.createCancelButton(
            builder: NotificationCompat.Builder,
            intent: Intent,
            updateNotificationId: Int
    ) {
        // Only the title is compared, so any action with the same translated cancel text counts as
        // present.
        val exists = builder.mActions.firstOrNull {
            it.title == getString(R.string.cancel)
        } != null
        if (exists) {
            return
        }
        intent.putExtras(Bundle().putServiceTask(ServiceTaskConstants.CANCEL))
        // The timestamp action stops this intent from comparing equal to an earlier cancel intent
        // when the PendingIntent is looked up.
        intent.action = System.currentTimeMillis().toString()
        val pendingIntent =
                PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val actions = builder.addAction(NotificationCompat.Action(0, getString(R.string.cancel), pendingIntent))
        notificationManager.notify(updateNotificationId, actions.build())
    }

    protected fun LifecycleService.removeCancelButton(
            builder: NotificationCompat.Builder,
            intent: Intent,
            updateNotificationId: Int
    ) {
        val cancelAction = builder.mActions.firstOrNull {
            it.title == getString(R.string.cancel)
        } ?: return
        try {
            builder.mActions.remove(cancelAction)
            notificationManager.notify(updateNotificationId, builder.build())
        } catch (e: ConcurrentModificationException) {
            println("FAILED TO REMOVE CANCEL BUTTON")
            e.printStackTrace()
        }
    }

    protected fun LifecycleService.createTryAgainButton(
            tasks: List<BackgroundTask>,
            builder: NotificationCompat.Builder,
            intent: Intent,
            updateNotificationId: Int
    ) {
        if (builder.mActions.firstOrNull { it.title == getString(R.string.try_again) } != null) {
            return
        }
        // Each task gets tasks.size - index, so with three tasks the first gets 3, the second 2
        // and the third 1.
        val bundle = Bundle()
        // heavier runs first (pickTasks): the unfinished tasks are retried in their order, the failed one first
        tasks.forEachIndexed { index, task ->
            bundle.putServiceTask(task.serviceTask, tasks.size - index)
        }
        bundle.putServiceTask(ServiceTaskConstants.RETRY)

        intent.putExtras(bundle)
        intent.action = "TEST"

        // Request code 0 keeps this retry PendingIntent apart from the cancel one, which uses 1.
        val retryPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(
                NotificationCompat.Action(
                        pl.norririo.framework.core.R.drawable.ic_error,
                        getString(R.string.try_again),
                        retryPendingIntent
                )
        )
        notificationManager.notify(updateNotificationId, builder.build())
    }
}
