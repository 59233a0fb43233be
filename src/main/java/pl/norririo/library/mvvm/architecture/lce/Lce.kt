/*
 * Sealed states of a request; Loading and Error extend Lce<Nothing>, so covariance lets them stand
 * for any Lce<T>.
 */
package pl.norririo.library.mvvm.architecture.lce

import pl.norririo.library.mvvm.architecture.error.RequestFailure

/**
 * Loading, content or error of a request.
 */
sealed class Lce<out T> {

    class Loading(val loadingState: LoadingState? = null) : Lce<Nothing>()

    data class Content<out T>(val content: T) : Lce<T>()

    class Error(val failure: RequestFailure) : Lce<Nothing>()
}
