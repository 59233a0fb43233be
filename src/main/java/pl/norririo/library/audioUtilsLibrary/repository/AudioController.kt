/*
 * Defines the contract between a client and a playback engine: command methods, mediaInfo with
 * setMediaInfo for reported state, and observeActions and closeObserver as event streams.
 */
package pl.norririo.library.audioUtilsLibrary.repository

import androidx.lifecycle.LiveData

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import pl.norririo.library.audioUtilsLibrary.MediaAction
import pl.norririo.library.audioUtilsLibrary.MediaInfo
import pl.norririo.library.lifecycledObject.LifecycledObject

interface AudioController {
    val mediaInfo: LiveData<MediaInfo>
    val observeActions: LiveData<LifecycledObject<MediaAction>>
    val closeObserver: LiveData<LifecycledObject<Unit>>
    fun isPlaying(): Boolean
    var onFinisedListener: (() -> Unit)?
    fun setMediaInfo(mediaInfo: MediaInfo)
    fun play()
    fun pause()
    fun stop()
    /**
     * Overrides cannot redeclare these defaults, so a call without an argument always skips five
     * seconds.
     */
    fun seekForward(duration: Duration = 5.seconds)
    fun seekBackward(duration: Duration = 5.seconds)
    fun seekTo(percent: Int)
    fun close()
}
