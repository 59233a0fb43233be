/*
 * A foreground service that turns notification button presses into commands on the current audio
 * controller and mirrors playback state back into that notification. The first start without a
 * recognised action posts the foreground notification and subscribes to the controller's media
 * info and close events, while intents carrying play, forward or rewind actions drive the
 * controller. A companion flag, set on start and cleared in onDestroy, makes startService skip
 * repeated start requests while the service runs.
 */
package pl.norririo.treespot.commonAudio

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import org.koin.android.ext.android.inject
import pl.norririo.library.audioUtilsLibrary.MediaInfo
import pl.norririo.library.audioUtilsLibrary.repository.AudioController
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerControllers
import pl.norririo.library.units.duration.extensions.toStringColon

class AudioPlayerService : LifecycleService() {

    private var isInitialized = false

    private val playerControllers: PlayerControllers by inject()

    /**
     * Resolved through playerControllers on every access, so each command reaches whichever
     * controller is current at that moment.
     */
    private val audioController: AudioController
        get() = playerControllers.current

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.extras?.getString(AudioPlayerNotification.audioAction, "")) {
            AudioPlayerNotification.actionPlay -> {
                // The play action toggles: pause when playing, play otherwise, so one notification
                // button serves both.
                if (audioController.isPlaying()) {
                    audioController.pause()
                } else {
                    audioController.play()
                }
            }
            AudioPlayerNotification.actionForward -> {
                audioController.seekForward()
            }
            AudioPlayerNotification.actionRewind -> {
                audioController.seekBackward()
            }
            else -> if (!isInitialized) {
                // The isInitialized guard keeps repeated plain starts from calling startForeground
                // again and registering duplicate observers.
                initService()
                isInitialized = true
            }
        }
        // Set here as well, so a start from a notification action also marks the service as
        // running.
        isRunning = true
        return START_NOT_STICKY
    }

    private fun initService() {
        val notification = AudioPlayerNotification(this)
        startForeground(
            AudioPlayerNotification.notificationId,
            notification.getNotification()
        )
        // Paused and Playing both refresh the elapsed and total time, and pass false or true to
        // updateAction; Stopped ends the service.
        audioController.mediaInfo.observe(this) {
            when (it) {
                is MediaInfo.Paused -> {
                    notification.updateTitle(
                        it.currentTime.toStringColon(),
                        it.totalTime.toStringColon()
                    )
                    notification.updateAction(false)
                }
                is MediaInfo.Playing -> {
                    notification.updateTitle(
                        it.currentTime.toStringColon(),
                        it.totalTime.toStringColon()
                    )
                    notification.updateAction(true)
                }
                MediaInfo.Stopped -> {
                    stopSelf()
                }
                else -> {
                }
            }
        }
        audioController.closeObserver.observe(
            this,
            {
                stopSelf()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets the next startService call launch the service again.
        isRunning = false
    }

    companion object {
        private var isRunning = false

        fun startService(context: Context) {
            if (!isRunning) {
                val startIntent = Intent(context, AudioPlayerService::class.java)
                ContextCompat.startForegroundService(context, startIntent)
                // Set before the service actually starts, so a second call made before
                // onStartCommand does not issue another start.
                isRunning = true
            }
        }

        fun stopService(context: Context) {
            val stopIntent = Intent(context, AudioPlayerService::class.java)
            context.stopService(stopIntent)
        }
    }
}
