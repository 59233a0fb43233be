package pl.norririo.library.state

/**
 * A response: still in progress, successful with [Success.data] or failed with [Failure.error].
 */
sealed class ResponseModel<T> {
    class InProgress<T> : ResponseModel<T>()
    data class Success<T>(val data: T) : ResponseModel<T>()
    data class Failure<T>(val error: Throwable) : ResponseModel<T>()
}
