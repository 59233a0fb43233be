/*
 * Holds a view state, a shared flow of results and a replayed event flow. A coroutine started at
 * construction collects each result and replaces the state with result.toViewState of the current
 * state. It then calls resultListener and the newResult hook, in that order.
 */
package pl.norririo.library.architecture.model

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.traseo.core.architecture.EventFlow

abstract class StateModel<State : Any, Result : ViewResult<State>, Event : Any>(defaultState: State) : Model() {

    companion object {
        /**
         * Read when each model is built, so a change only affects models constructed afterward.
         */
        var eventReplayCache = 25
    }

    var resultListener: ((Result) -> Unit)? = null

    protected val mutableStateFlow = MutableStateFlow(defaultState)

    protected open fun newResult(result: Result) {
    }

    val stateFlow: StateFlow<State> = mutableStateFlow
    val mutableEventChannel = EventFlow<Event>(replayValue = eventReplayCache)
    val eventFlow = mutableEventChannel.asFlow()

    /**
     * With no replay or buffer, emit suspends until the collector takes the result, and a result
     * emitted before it subscribes is dropped.
     */
    protected val mutableResultFlow = MutableSharedFlow<Result>()
    val resultFlow: SharedFlow<Result> = mutableResultFlow

    init {
        launch {
            // Every emitted result is turned into the next state and passed on to the listeners
            mutableResultFlow.mapNotNull { it }.collect { result ->
                mutableStateFlow.value = result.toViewState(mutableStateFlow.value)
                resultListener?.invoke(result)
                newResult(result)
            }
        }
    }

    @Deprecated(message = "Intuitive method", ReplaceWith("sendResult"))
    protected fun emitResult(result: Result) {
        // Launched so the caller does not suspend, unlike sendResult.
        launch {
            mutableResultFlow.emit(result)
        }
    }

    @Deprecated(message = "Intuitive method", ReplaceWith("sendEvent"))
    protected fun emitEvent(event: Event) {
        launch {
            mutableEventChannel.emitEvent(event)
        }
    }

    suspend fun sendResult(result: Result) {
        mutableResultFlow.emit(result)
    }

    suspend fun sendEvent(event: Event) {
        mutableEventChannel.emitEvent(event)
    }
}
