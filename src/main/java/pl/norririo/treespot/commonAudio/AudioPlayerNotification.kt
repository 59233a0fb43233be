/*
 * Builds and refreshes the ongoing media notification used with AudioPlayerService, and creates
 * its channel on API 26+ at construction. getNotification returns a bare builder result without
 * actions. updateAction rebuilds the notification with rewind, play/pause and forward actions
 * whose PendingIntents start the service with an AUDIO_ACTION extra, and it keeps that builder.
 * updateTitle only edits the stored builder, so it does nothing until updateAction has run once.
 * The fields isPlaying, currentTime and totalTime are shared, so each method reuses the values the
 * other last set.
 */
package pl.norririo.treespot.commonAudio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.treespot.commonModel.R as CommonModelR

internal class AudioPlayerNotification(private val context: Context) {

    /**
     * The channel id given to both the channel and every builder; the two must match for
     * notifications to appear on API 26+.
     */
    private val notificationChannel = "8423123"
    /**
     * Each bundle becomes the extras of the intent sent to AudioPlayerService, under the
     * audioAction key.
     */
    private val playBundle = Bundle().apply {
        putString(audioAction, actionPlay)
    }
    private val forwardBundle = Bundle().apply {
        putString(audioAction, actionForward)
    }
    private val rewindBundle = Bundle().apply {
        putString(audioAction, actionRewind)
    }
    private val notificationManager: NotificationManagerCompat =
        NotificationManagerCompat.from(context)

    /**
     * Stays null until the first updateAction call; updateTitle checks for null and skips the
     * update.
     */
    private var notificationActionBuilder: NotificationCompat.Builder? = null
    private var currentTime = "00:00:00"
    private var totalTime = "00:00:00"
    /**
     * Starts as true, so updateTitle shows the "playing" title if it runs before updateAction has
     * set the state.
     */
    private var isPlaying = true

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context = context)
        }
    }

    /**
     * The intents differ only in extras, which intent matching ignores. The distinct request codes
     * therefore keep the three actions as separate PendingIntents instead of one, with
     * FLAG_UPDATE_CURRENT overwriting the extras.
     */
    private fun getPendingIntent(requestCode: Int, bundle: Bundle): PendingIntent {
        val intent = Intent(context, AudioPlayerService::class.java).apply {
            putExtras(bundle)
        }
        return PendingIntent.getService(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Because the notification is ongoing, the user cannot swipe it away, and onlyAlertOnce keeps
     * the frequent time updates from alerting again.
     */
    private fun getBaseBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(CommonModelR.drawable.ic_audio_guide)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(context.getString(TranslationsR.string.playing_))
            .setOnlyAlertOnce(true)
            .setOngoing(true)
    }

    fun getNotification(): Notification {
        return getBaseBuilder().build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        val channel = NotificationChannel(
            notificationChannel,
            "Odtwarzanie audio",
            NotificationManager.IMPORTANCE_DEFAULT
        )
            .apply {
                description = "track_recording"
            }
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    companion object {
        /**
         * Every notify call uses this id, so each update replaces the same notification instead of
         * adding a new one.
         */
        val notificationId = 8423
        val audioAction = "AUDIO_ACTION"
        val actionPlay = "ACTION_PLAY"
        val actionForward = "ACTION_FORWARD"
        val actionRewind = "ACTION_REWIND"
    }

    /**
     * Both branches keep the same action order and request codes: rewind (7654), play/pause (7653)
     * and forward (7652). The compact view indices 0, 1, 2 therefore always show all three.
     */
    fun updateAction(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        val notificationActionBuilder = if (isPlaying) {
            getBaseBuilder()
                .setContentTitle(context.getString(TranslationsR.string.playing_))
                .setContentText("${currentTime}/${totalTime}")
                .addAction(
                    CommonModelR.drawable.ic_rewind,
                    "Rewind",
                    getPendingIntent(7654, rewindBundle)
                )
                .addAction(
                    CommonModelR.drawable.ic_pause,
                    "Pause",
                    getPendingIntent(7653, playBundle)
                )
                .addAction(
                    CommonModelR.drawable.ic_forward,
                    "Forward",
                    getPendingIntent(7652, forwardBundle)
                ).setStyle(
                    MediaStyle().setShowActionsInCompactView(0, 1, 2)
                )
        } else {
            this@AudioPlayerNotification.getBaseBuilder()
                .setContentTitle(context.getString(TranslationsR.string.pause2))
                .setContentText("${currentTime}/${totalTime}")
                .addAction(
                    CommonModelR.drawable.ic_rewind,
                    "Rewind",
                    getPendingIntent(7654, rewindBundle)
                )
                .addAction(
                    CommonModelR.drawable.ic_play,
                    "Play",
                    getPendingIntent(7653, playBundle)
                )
                .addAction(
                    CommonModelR.drawable.ic_forward,
                    "Forward",
                    getPendingIntent(7652, forwardBundle)
                ).setStyle(
                    MediaStyle().setShowActionsInCompactView(0, 1, 2)
                )
        }
        // The builder is stored so that later updateTitle calls can change only the title and time
        // without rebuilding the actions.
        this@AudioPlayerNotification.notificationActionBuilder = notificationActionBuilder
        notificationManager.notify(notificationId, notificationActionBuilder.build())
    }

    /**
     * Renders the text as "current/total", so ("00:01:05", "00:03:00") shows "00:01:05/00:03:00".
     * Any exception inside runCatching is dropped without rethrowing.
     */
    fun updateTitle(currentTime: String, totalTime: String) {
        runCatching {
            val contentTitle = if (isPlaying) {
                context.getString(TranslationsR.string.playing_)
            } else {
                context.getString(TranslationsR.string.pause2)
            }
            // The times are saved only when a builder exists. Values passed before the first
            // updateAction are lost, and that call shows the defaults "00:00:00/00:00:00".
            this@AudioPlayerNotification.notificationActionBuilder = notificationActionBuilder?.also {
                this@AudioPlayerNotification.currentTime = currentTime
                this@AudioPlayerNotification.totalTime = totalTime
                it.setContentTitle(contentTitle)
                    .setContentText("${currentTime}/${totalTime}")
            }?.also { notificationActionBuilder ->
                notificationManager.notify(notificationId, notificationActionBuilder.build())
            }
        }
    }
}
