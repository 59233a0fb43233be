/*
 * Describes playback state reported into a controller; Playing and Paused carry position and total
 * length, and Error wraps the failure.
 */
package pl.norririo.library.audioUtilsLibrary

import kotlin.time.Duration

sealed class MediaInfo {
    class Playing(val currentTime: Duration, val totalTime: Duration): MediaInfo()
    class Paused(val currentTime: Duration, val totalTime: Duration): MediaInfo()
    object Stopped: MediaInfo()
    object Finished: MediaInfo()
    class Error(val t: Throwable): MediaInfo()
}
