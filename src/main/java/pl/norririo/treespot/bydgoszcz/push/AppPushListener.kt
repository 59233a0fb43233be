/*
 * Turns each received push into a system notification. The notification id is the hash of the
 * push's whole data map, and that hash is also the PendingIntent request code. Before the
 * notification is built, createChannel makes sure the "push" channel exists, and the channel id it
 * returns is handed to the builder.
 */
package pl.norririo.treespot.bydgoszcz.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.coroutinePush.pushMessage.PushListener
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity

/**
 * Shows a received push as a notification; tapping it opens [IntroActivity] with the push's data
 * ("type", "id", "url", "message") as extras.
 */
class AppPushListener : PushListener {

    /**
     * Called once per received push. It reads the context from the application object, so it needs
     * no activity.
     */
    override fun onPushReceived(pushMessage: PushMessage) {
        val context = TreespotApplication.application
        // Two pushes with equal data get the same id, so the second replaces the first
        // notification. They also share one PendingIntent, whose extras FLAG_UPDATE_CURRENT
        // refreshes. Pushes with different data normally get separate notifications.
        val notificationId = pushMessage.data.hashCode()
        val intent = Intent(context, IntroActivity::class.java).apply {
            // CLEAR_TOP finishes the activities above an existing IntroActivity in the task, so
            // that activity receives the push.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Every data entry, including "title", becomes a string extra under its own key.
            pushMessage.data.forEach { (key, value) -> putExtra(key, value) }
        }
        // Newer Android versions reject a PendingIntent without a mutability flag. FLAG_IMMUTABLE
        // keeps the extras fixed once they are set here.
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // If the data has no "title", the app name is used. If it has no "message", the text is
        // null and only the title shows. Auto-cancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, createChannel(context))
            .setSmallIcon(pl.norririo.framework.guide.R.drawable.notification_icon)
            .setContentTitle(pushMessage.data[KEY_TITLE] ?: context.getString(pl.norririo.library.translationsLibrary.R.string.app_name))
            .setContentText(pushMessage.data[KEY_MESSAGE])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    private fun createChannel(context: Context): String {
        // Channels exist only from Android O. On older versions the id is still returned but the
        // system ignores it. Creating a channel that already exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's visible name is its id, "push".
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        return CHANNEL_ID
    }

    private companion object {
        const val CHANNEL_ID = "push"
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
    }
}
