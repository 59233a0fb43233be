/*
 * Base model holding a widget's current state and a stream of one-off events. Results from
 * sendResult go through a shared flow collected in the given scope. Each result is folded into the
 * previous state with toViewState, and the output becomes the new state. Events go to an
 * EventFlow, then to the newEvent hook.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.traseo.core.architecture.EventFlow

abstract class StateWidgetModel<State, Result : ViewResult<State>, Event : Any>(
    defaultState: State,
    scope: CoroutineScope,
) {
    /**
     * This has no replay and no buffer. A result sent while nothing is collecting, for example
     * after the scope ends, is dropped.
     */
    protected val viewResult: MutableSharedFlow<Result> = MutableSharedFlow()

    protected val mutableStateFlow = MutableStateFlow(defaultState)

    val stateFlow: StateFlow<State> = mutableStateFlow

    open fun newResult(result: Result) {

    }

    open fun newEvent(event: Event) {

    }

    /**
     * This init must stay below viewResult and mutableStateFlow, since properties initialise in
     * order. newResult runs before the state is emitted, so it still sees the old state.
     */
    init {
        viewResult.onEach { result ->
            val viewState = result.toViewState(stateFlow.value)
            newResult(result)
            mutableStateFlow.emit(viewState)
        }.launchIn(scope)
    }

    protected val mutableViewEvent: EventFlow<Event> = EventFlow<Event>()

    val viewEvent: Flow<Event> = mutableViewEvent.asFlow()

    suspend fun sendResult(result: Result) {
        viewResult.emit(result)
    }

    /**
     * The newEvent hook runs only after the event has been emitted.
     */
    suspend fun emitEvent(event: Event) {
        mutableViewEvent.emitEvent(event)
        newEvent(event)
    }
}
