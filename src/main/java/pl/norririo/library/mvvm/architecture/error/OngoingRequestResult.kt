package pl.norririo.library.mvvm.architecture.error

/**
 * Outcome of [tryRequest]: the error the request ended with, if any.
 *
 * @param error the thrown error, null when the request succeeded
 * @param passJobCancellationException whether a coroutine cancellation counts as an error
 */
class OngoingRequest(
    val error: Throwable?,
    val passJobCancellationException: Boolean
)
