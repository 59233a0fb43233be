/*
 * Lists the commands a controller posts to its playback side; SEEK_TO carries a percent and
 * FORWARD and REWIND carry a Duration.
 */
package pl.norririo.library.audioUtilsLibrary

import kotlin.time.Duration

sealed class MediaAction {
    object PLAY: MediaAction()
    object PAUSE: MediaAction()
    object STOP: MediaAction()
    class SEEK_TO(val percent: Int): MediaAction()
    class FORWARD(val duration: Duration): MediaAction()
    class REWIND(val duration: Duration): MediaAction()
}
