/*
 * Acts as a message hub between a client and a playback engine. Commands become MediaAction events
 * on observeActions, and the engine reports state back through setMediaInfo into mediaInfo.
 * Closing stops further state updates and emits one close event. The constructor callback runs
 * before every PLAY event is posted.
 */
package pl.norririo.library.audioUtilsLibrary.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlin.time.Duration

import pl.norririo.library.audioUtilsLibrary.MediaAction
import pl.norririo.library.audioUtilsLibrary.MediaInfo
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent

class AndroidAudioController(
    private val onPlayInvoked: (AndroidAudioController) -> Unit
) : AudioController {

    private val mutableMediaInfoData = MutableLiveData<MediaInfo>()
    override val mediaInfo: LiveData<MediaInfo> = mutableMediaInfoData

    private val mutableCloseObserverData = MutableLiveData<LifecycledObject<Unit>>()
    override val closeObserver: LiveData<LifecycledObject<Unit>> = mutableCloseObserverData

    private val mutableObserveActionsData = MutableLiveData<LifecycledObject<MediaAction>>()
    override val observeActions: LiveData<LifecycledObject<MediaAction>> = mutableObserveActionsData

    /**
     * Set only by close and never reset; afterwards setMediaInfo drops updates, while command
     * methods still post events.
     */
    private var isClosed = false

    override var onFinisedListener: (() -> Unit)? = null

    override fun setMediaInfo(mediaInfo: MediaInfo) {
        // postValue can be called from any thread; the value is applied on the main thread later,
        // so quick successive posts may collapse into the last one.
        if (!isClosed) mutableMediaInfoData.postValue(mediaInfo)
    }

    /**
     * Reads the last value applied on the main thread, so a Playing just posted may not show yet;
     * before any update the value is null, giving false.
     */
    override fun isPlaying(): Boolean = mediaInfo.value is MediaInfo.Playing

    override fun play() {
        // Receives this instance before its PLAY event is queued.
        onPlayInvoked(this)
        mutableObserveActionsData.postEvent(MediaAction.PLAY)
    }

    override fun pause() = mutableObserveActionsData.postEvent(MediaAction.PAUSE)

    override fun stop() = mutableObserveActionsData.postEvent(MediaAction.STOP)

    override fun seekForward(duration: Duration) = mutableObserveActionsData.postEvent(MediaAction.FORWARD(duration))

    override fun seekBackward(duration: Duration) = mutableObserveActionsData.postEvent(MediaAction.REWIND(duration))

    override fun seekTo(percent: Int) = mutableObserveActionsData.postEvent(MediaAction.SEEK_TO(percent))

    override fun close() {
        isClosed = true
        mutableCloseObserverData.postEvent(Unit)
    }
}
