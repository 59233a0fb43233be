/*
 * Base view layer tied to a StateWidgetModel. startRendering launches two collectors in the
 * caller's scope, one rendering states and one resolving events, then calls the start hook.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.result.ViewResult

abstract class Widget<State, Result : ViewResult<State>, Event : Any>(
    protected val widgetModel: StateWidgetModel<State, Result, Event>
) {

    val eventFlow: Flow<Event> = widgetModel.viewEvent

    abstract suspend fun State.renderState()

    open suspend fun Event.resolveEvent() {}

    /**
     * Returning true for two states skips rendering the second. By default this is equals.
     */
    open fun statesAreEquivalent(state: State, newState: State): Boolean {
        return state == newState
    }

    /**
     * The collectors run until coroutineScope is cancelled. Calling this twice starts duplicate
     * collectors.
     */
    fun startRendering(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // The StateFlow hands over its current value at once, so the first render uses the
            // existing state.
            widgetModel
                .stateFlow
                .distinctUntilChanged { state, newState -> statesAreEquivalent(state, newState) }
                .collect { it.renderState() }
        }
        coroutineScope.launch {
            widgetModel
                .viewEvent
                .collect { it.resolveEvent() }
        }
        // start runs after both collectors have been launched.
        start(coroutineScope)
    }

    protected open fun start(coroutineScope: CoroutineScope) {}
}
