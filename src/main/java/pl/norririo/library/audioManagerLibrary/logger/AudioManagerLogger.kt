/*
 * Internal debug logger that reads the logging switch from the configuration on every call, so
 * toggling it takes effect at once; error logging prints stack traces whatever that switch says.
 */
package pl.norririo.library.audioManagerLibrary.logger

import android.util.Log
import pl.norririo.library.audioManagerLibrary.configuration.AudioManagerConfiguration

internal object AudioManagerLogger {

    val enabled
        get() = AudioManagerConfiguration.enableLogging

    fun log(message: String) {
        if (enabled) Log.d("AUDIO_MANAGER", "|   $message")
    }

    fun logError(throwable: Throwable? = null, message: String? = null) {
        throwable?.printStackTrace()
        message?.let {
            it.logMessage()
        }
    }

    private fun String.logMessage() {
        log(this)
    }
}
