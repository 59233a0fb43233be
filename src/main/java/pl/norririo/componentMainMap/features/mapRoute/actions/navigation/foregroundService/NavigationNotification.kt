/*
 * Builds the ongoing, low-importance notification shown during navigation, whose tap reopens the
 * app through its launch intent. Creating an instance registers the notification channel on
 * Android O and later, so the constructor must run before getNotification is used. Every
 * notification built here posts to that same channel id.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.foregroundService

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.commonModel.R as commonModelR

internal class NavigationNotification(private val context: Context) {

	companion object {
		val notificationId = 23423
	}

	private val channelName: String = context.getString(R.string.navigation)
	private val color: Int = context.loadColor(
		commonModelR.color.Primary
	)

	/**
	 * The launch intent gets new-task and reset-if-needed flags, so a tap from the notification
	 * brings the app's task forward instead of stacking a second copy.
	 */
	private val resumeIntent: Intent =
		context.packageManager.getLaunchIntentForPackage(context.packageName)!!
			.setPackage(null)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)


	init {
		// Notification channels exist only from API 26. Older versions rely on the priority set in
		// getBaseBuilder instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel(context)
		}
	}


	@RequiresApi(Build.VERSION_CODES.O)
	private fun createNotificationChannel(context: Context) {
		val importance = NotificationManager.IMPORTANCE_LOW
		// This channel id must stay equal to the one passed to the builder in getBaseBuilder, or
		// notifications on O and later have no channel to post to.
		val channel = NotificationChannel(
			"23461",
			channelName, importance
		).apply {
			description = "navigation"
		}

		NotificationManagerCompat.from(context).createNotificationChannel(channel)
	}

	private fun getBaseBuilder(): NotificationCompat.Builder =
		NotificationCompat.Builder(context, "23461")
			.setColor(color)
			.setSmallIcon(commonModelR.drawable.ic_navigate)
			.setContentTitle(context.getString(R.string.navigation))
			.setOngoing(true)
			.setContentIntent(
				PendingIntent.getActivity(
					context,
					4,
					resumeIntent,
					PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
				)
			)
			.setSound(null)
			.setPriority(-1)
			.setOnlyAlertOnce(true)


	fun getNotification(): Notification = getBaseBuilder().build()

}
