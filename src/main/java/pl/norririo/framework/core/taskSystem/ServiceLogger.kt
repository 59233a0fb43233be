/*
 * Writes debug lines under one tag, each prefixed with a bar, but only while the shared enabled
 * flag is on.
 */
package pl.norririo.framework.core.taskSystem

import android.util.Log

object ServiceLogger {
    private const val LOG_TAG = "SERVICE"

    var enabled = true

    fun log(message: String) {
        if (enabled) {
            Log.d(LOG_TAG, "|   $message")
        }
    }

    fun logTasks(tasks: Collection<BackgroundTask>) {
        tasks.forEach {
            log(it.javaClass.toString())
        }
    }

    /**
     * The stack trace is printed even when logging is off, and only the message depends on
     * enabled.
     */
    fun logError(throwable: Throwable? = null, message: String? = null) {
        throwable?.printStackTrace()
        message?.logMessage()
    }

    private fun String.logMessage() {
        log(this)
    }
}
