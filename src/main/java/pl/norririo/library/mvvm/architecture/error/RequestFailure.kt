/*
 * Wraps a caught Throwable and sorts it into no connectivity or coroutine cancellation, or turns
 * it into a short message for the user.
 */
package pl.norririo.library.mvvm.architecture.error

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

@JvmInline
value class RequestFailure
    constructor(val error: Throwable) {

    val noInternetConnection: Boolean
        get() = error is UnknownHostException || error is NoInternetException
    val userFriendlyMessage: String
        get() {
            return message
        }
    // Coroutine cancellation exceptions extend this java.util.concurrent class, so they match this
    // check.
    val coroutineCancellation: Boolean
        get() = error is CancellationException

    private val message: String
        get() {
            // Every read of the message prints the stack trace as a side effect.
            error.printStackTrace()
            return when {
                error is UnknownHostException -> "No internet connection"
                else -> "Error occured"
            }
        }

}
