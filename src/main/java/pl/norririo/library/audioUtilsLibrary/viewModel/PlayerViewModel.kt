/*
 * Drives one ExoPlayer for a single Audio at a time and mirrors its state into the AudioController
 * handed out by PlayerControllers. load releases any previous audio, obtains the controller, sets
 * the media source, subscribes to the controller's action events and a player listener, and
 * prepares the player. Player changes flow through updateState into MediaInfo values, and a
 * once-a-second coroutine publishes the position while playing. The view model is its own
 * LifecycleOwner, and its registry is replaced on each reload. On API 26 and above, play and pause
 * also request and abandon audio focus.
 */
package pl.norririo.library.audioUtilsLibrary.viewModel

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.audioUtilsLibrary.Audio
import pl.norririo.library.audioUtilsLibrary.MediaAction
import pl.norririo.library.audioUtilsLibrary.MediaInfo
import pl.norririo.library.audioUtilsLibrary.repository.AudioController
import pl.norririo.library.mvvm.architecture.liveData.observeEvent

@Suppress("unused")
class PlayerViewModel(
    application: Application,
    private val playerControllers: PlayerControllers,
) : AndroidViewModel(application), LifecycleOwner {
    private var audio: Audio? = null
    private var timeLineJob: Job? = null
    private var playerListener: Player.Listener? = null
    /**
     * Moved straight to STARTED so that observers registered in load with this owner are active at
     * once.
     */
    private var lifeRegistry = LifecycleRegistry(this).also {
        it.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        it.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }
    /**
     * Created once for the view model's whole life; load only swaps the media source, and
     * onCleared releases the player.
     */
    private val player = SimpleExoPlayer.Builder(application).build()
    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private var audioFocusRequest: AudioFocusRequest? = null


    var audioController: AudioController? = null
        private set

    /**
     * On older API levels audioFocusRequest stays null, so requestAudioFocus and abandonAudioFocus
     * do nothing.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener { focusChange ->
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            player.play()
                        }

                        AudioManager.AUDIOFOCUS_LOSS -> {
                            player.pause()
                        }

                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            player.pause()
                        }
                    }
                }
                .build()
        }
    }

    override val lifecycle: Lifecycle
        get() = lifeRegistry


    fun load(audio: Audio): AudioController {
        // Teardown of the previous audio runs in this order: remove the old listener, end the
        // lifecycle the old action observer was bound to, stop, cancel the ticker, then hand the
        // controller back, which closes it if no one else holds it.
        this.audio?.let { previous ->
            playerListener?.let { player.removeListener(it) }
            lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            lifeRegistry = LifecycleRegistry(this).also {
                it.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                it.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            stop()
            timeLineJob?.cancel()
            playerControllers.release(previous)
        }
        val audioController = playerControllers.get(audio)
        val controller = audioController.audioController
        // New means this is the first holder of the audio; Old means another holder already has
        // the controller, and this player still loads its own media and attaches its own
        // listeners.
        if (audioController is AudioControllerBox.New) {
            doIfNew(audio, controller)
        } else if (audioController is AudioControllerBox.Old) {
            // A failing media source is reported through the controller as MediaInfo.Error instead
            // of being thrown, and the player is still prepared.
            try {
                val mediaSource = audio.getMediaSource(getApplication())
                player.setMediaSource(mediaSource)
            } catch (e: Throwable) {
                controller.setMediaInfo(MediaInfo.Error(e))
            }
            // each action is taken once, by the first screen still observing: this player takes over when that screen goes
            controller.observeActions.observeEvent(this, ::takeAction)
            player.addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    super.onPlayWhenReadyChanged(playWhenReady, reason)
                    updateState(controller)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    updateState(controller)
                }
            }.also { playerListener = it })
            player.prepare()
        }
        // Recorded last, so the next load or onCleared releases exactly this audio.
        this.audio = audio
        this.audioController = controller
        return controller
    }


    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { request ->
                audioManager?.requestAudioFocus(request)
            }
        }
    }

    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { request ->
                audioManager?.abandonAudioFocusRequest(request)
            }
        }
    }


    private fun doIfNew(audio: Audio, audioModel: AudioController) {
        try {
            val mediaSource = audio.getMediaSource(getApplication())
            player.setMediaSource(mediaSource)
        } catch (e: Throwable) {
            audioModel.setMediaInfo(MediaInfo.Error(e))
        }
        audioModel.observeActions.observeEvent(this, ::takeAction)
        // Kept in playerListener so the next load can remove it before attaching another.
        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                updateState(audioModel)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                updateState(audioModel)
            }
        }.also { playerListener = it })

        player.prepare()
    }


    private fun takeAction(action: MediaAction) {
        when (action) {
            MediaAction.PLAY -> play()
            MediaAction.PAUSE -> pause()
            is MediaAction.FORWARD -> seekForward(action.duration)
            is MediaAction.REWIND -> seekBackward(action.duration)
            is MediaAction.SEEK_TO -> seekTo(action.percent)
            MediaAction.STOP -> stop()
        }
    }

    /**
     * Three outcomes. Ready and meant to play starts the ticker. Ended or idle while meant to play
     * reports Stopped and rewinds. Anything else, such as buffering or paused, cancels the ticker
     * and reports Paused with the current position.
     */
    private fun updateState(audioModel: AudioController) {
        val playbackState = player.playbackState
        // Runs on each callback that finds the player ended, before and regardless of the branch
        // taken below.
        if (playbackState == Player.STATE_ENDED) audioModel.onFinisedListener?.invoke()
        if (player.playWhenReady && playbackState == Player.STATE_READY) {
            timeLineJob?.cancel()
            // Any earlier ticker is cancelled first so only one runs; this one loops until
            // cancelled, reading the player on Main each second.
            timeLineJob = GlobalScope.launch(Dispatchers.IO) {
                while (true) {
                    withContext(Dispatchers.Main) {
                        val currentTime = getCurrentTime()
                        val totalTime = getTotalTime()
                        audioModel.setMediaInfo(
                            MediaInfo.Playing(
                                currentTime = currentTime,
                                totalTime = totalTime,
                            )
                        )
                    }
                    delay(1000)
                }
            }

        } else if (player.playWhenReady && (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE)) {
            timeLineJob?.cancel()
            audioModel.setMediaInfo(
                MediaInfo.Stopped
            )
            // Rewinds to 0 and stops, so a later play prepares again from the start.
            stop()
        } else {
            timeLineJob?.cancel()
            val currentTime = getCurrentTime()
            val totalTime = getTotalTime()
            audioModel.setMediaInfo(
                MediaInfo.Paused(
                    currentTime = currentTime,
                    totalTime = totalTime,
                )
            )
        }
    }


    /**
     * prepare comes first because stop leaves the player idle, and play alone would not load the
     * media again.
     */
    fun play() {
        requestAudioFocus()
        player.prepare()
        player.play()
    }

    fun pause() {
        abandonAudioFocus()
        player.pause()
    }

    fun stop() {
        abandonAudioFocus()
        // The seek happens before stop so the next prepare starts from the beginning.
        player.seekTo(0L)
        player.stop()
    }

    private fun getCurrentTime(): Duration = player.currentPosition.toDuration(DurationUnit.MILLISECONDS)

    /**
     * Until the duration is known, ExoPlayer returns C.TIME_UNSET, a negative value, and it passes
     * straight through here.
     */
    private fun getTotalTime(): Duration = player.duration.toDuration(DurationUnit.MILLISECONDS)

    fun seekForward(duration: Duration = 5.seconds) {
        val currentTime = getCurrentTime()
        val newTime = currentTime + duration
        player.seekTo(newTime.inWholeMilliseconds)
    }

    /**
     * No bounds are checked: at 3 s, rewinding 5 s asks the player for -2000 ms.
     */
    fun seekBackward(duration: Duration = 5.seconds) {
        val currentTime = getCurrentTime()
        val newTime = currentTime - duration
        player.seekTo(newTime.inWholeMilliseconds)
    }

    fun seekTo(percent: Int) {
        // Example: 25 percent of a 200000 ms track gives 0.25 × 200000 = 50000 ms. Dividing by
        // 100.0 keeps integer division from turning every percent below 100 into 0.
        val timeInMilliSeconds = (percent / 100.0) * getTotalTime().inWholeMilliseconds
        player.seekTo(timeInMilliSeconds.toLong())
    }


    /**
     * Same teardown as a reload, after which the player itself is released.
     */
    override fun onCleared() {
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        stop()
        timeLineJob?.cancel()
        audio?.let { playerControllers.release(it) }
        player.release()
        super.onCleared()
    }
}
