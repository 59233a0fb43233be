/*
 * Builds and posts the ongoing navigation notification. It uses one fixed notification id and
 * channel, so each render replaces the one shown before. The constructor creates the
 * low-importance channel on Android O and later, before any builder uses it. Every notification
 * starts from the same base builder: ongoing, silent, alerting once, and opening
 * NavigationNotificationActivity when tapped. The bare `notification` property serves as the first
 * foreground notification, then renderNavigating and renderOutOfRoute post new content under the
 * same id, each with a finish action that sends the cancel extra back to NavigationService.
 */
package pl.norririo.library.navigationViewLibrary.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.navigationViewLibrary.R as NavigationR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotR

class NavigationNotification(
    private val context: Context,
) {
    private val channelName = context.getString(R.string.navigation)
    /**
     * The activity and service pending intents share this request code. With FLAG_UPDATE_CURRENT,
     * a later request for the same kind and target reuses the existing PendingIntent and replaces
     * its extras.
     */
    private val requestCode = 345373
    private val notificationManager = NotificationManagerCompat.from(context)
    private val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        requestCode,
        Intent(context, NavigationNotificationActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    /**
     * The extra's value only has to be non-empty, because NavigationService treats any non-empty
     * string under CANCEL_INTENT as a request to close navigation.
     */
    private val cancelBundle = Bundle().apply {
        putString(CANCEL_INTENT, CANCEL_INTENT)
    }

    /**
     * Notification channels exist only from API 26. Each new instance registers the channel again,
     * and the system keeps the importance of a channel that already exists.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        }
    }

    /**
     * Builds a PendingIntent that starts NavigationService with the given bundle as extras. Here
     * that bundle is always cancelBundle, so the finish button reaches the cancel branch of
     * onStartCommand.
     */
    private fun getServiceIntent(bundle: Bundle) =
        PendingIntent.getService(
            context,
            requestCode,
            Intent(context, NavigationService::class.java).apply { putExtras(bundle) },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Sound and priority set here apply only below Android O. From O on, the channel's
     * IMPORTANCE_LOW decides, and it also posts without sound.
     */
    private fun getBaseBuilder() =
        NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(NavigationR.drawable.navigation_icon)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)

    private fun createNotificationChannel(context: Context) {
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(notificationChannel, channelName, importance).apply {
            description = "navigation"
        }
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    fun renderNavigating(
        duration: String?,
        distance: String,
        command: String?,
        commandRes: Int?
    ) {
        // A null command, when there is no closest instruction, falls back to the generic
        // navigation title.
        val title: String = command ?: context.getString(R.string.navigation)
        val builder = getBaseBuilder()
            .setContentTitle(title)

        // commandRes is a drawable id that is decoded into a bitmap for the large icon. When it is
        // null, the notification has no large icon.
        if (commandRes != null) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, commandRes))
        }

        // For example, duration "12 min" and distance "3.4 km" give "12 min • 3.4 km". With no
        // duration, only "3.4 km" is shown.
        if (duration != null) {
            builder.setContentText("$duration • $distance")
        } else {
            builder.setContentText(distance)
        }

        builder.addAction(
            NavigationR.drawable.ic_close,
            context.getString(R.string.finish),
            getServiceIntent(cancelBundle)
        )

        // Posting under the shared notificationId replaces the foreground notification in place
        // instead of adding a second one.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Shows a warning title and icon with no content text, keeping the same finish action so
     * navigation can still be ended while off route.
     */
    fun renderOutOfRoute() {
        val builder = getBaseBuilder()
            .setContentTitle(context.getString(TreespotR.string.you_are_off_the_road))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, NavigationR.drawable.ic_warning_notification))

        builder.addAction(
            NavigationR.drawable.ic_close,
            context.getString(R.string.finish),
            getServiceIntent(cancelBundle)
        )

        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * A plain base notification with no title, text or action. NavigationService passes it to
     * startForeground before any navigation state has been rendered.
     */
    val notification: Notification
        get() = getBaseBuilder().build()

    /**
     * Fixed id and channel id, which NavigationService also uses for startForeground.
     */
    companion object {
        const val CANCEL_INTENT = "pl.norririo.traseo.NAVIGATION_CANCEL"
        val notificationId: Int = 43823
        val notificationChannel: String = "2493"
    }

}
