/*
 * Sends debug messages, and errors with their stack traces, to the Android log under one fixed
 * tag.
 */
package pl.norririo.library.location_provider_library.logger

import android.util.Log

/**
 * Logs of the Rx location provider.
 */
internal object LocationProviderLogger {

    private const val TAG = "LOCATION_PROVIDER"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
