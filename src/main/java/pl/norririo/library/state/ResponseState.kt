package pl.norririo.library.state

/**
 * State of a screen waiting for a response.
 */
sealed class ResponseState {
    object LOADING : ResponseState()
    object EMPTY : ResponseState()
    object SUCCESS : ResponseState()
    data class FAILURE(val message: String?) : ResponseState()
}
