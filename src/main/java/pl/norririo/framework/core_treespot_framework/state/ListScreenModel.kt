/*
 * Models a list screen as loading, loaded or failed, and toState maps each case to a ResponseState
 * for the screen to act on.
 */
package pl.norririo.framework.core_treespot_framework.state

import pl.norririo.library.state.ConvertibleToState
import pl.norririo.library.state.ResponseState

sealed class ListScreenModel<T> : ConvertibleToState {
    class InProgress<T>() : ListScreenModel<T>() {
        override fun toState(): ResponseState = ResponseState.LOADING
    }

    data class Loaded<T>(val data: List<T>) : ListScreenModel<T>() {
        override fun toState(): ResponseState {
            // An empty list reports EMPTY rather than SUCCESS, so Loaded(emptyList()) gives the
            // empty state.
            return if (data.isEmpty()) {
                ResponseState.EMPTY
            } else {
                ResponseState.SUCCESS
            }
        }
    }

    data class Failure<T>(val error: Throwable) : ListScreenModel<T>() {
        init {
            // This runs on construction, so every Failure built, copies included, prints its stack
            // trace.
            error.printStackTrace()
            println("ERROR OCCURED! $error")
        }

        override fun toState(): ResponseState = ResponseState.FAILURE(error.localizedMessage)
    }
}
