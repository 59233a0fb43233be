package pl.norririo.library.state

/**
 * A model that tells the [ResponseState] of its screen.
 */
interface ConvertibleToState {
    fun toState(): ResponseState
}
