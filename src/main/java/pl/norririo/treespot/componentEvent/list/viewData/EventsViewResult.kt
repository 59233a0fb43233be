/*
 * Turns each outcome of an event-list load into screen state. Every subclass copies the previous
 * EventsViewState and sets the three flags so that only one of loading, success or error is true.
 * Only LoadedForList replaces the events, so Loading and Error keep the list the last state held.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent

internal sealed class EventsViewResult : ViewResult<EventsViewState> {

    object Loading : EventsViewResult() {

        override fun toViewState(lastState: EventsViewState): EventsViewState =
            lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true
            )
    }

    class LoadedForList(val eventsToShow: List<AppEvent>) : EventsViewResult() {

        override fun toViewState(lastState: EventsViewState): EventsViewState =
            lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                eventsToShow = eventsToShow
            )
    }

    /**
     * The Throwable stays on this result, and toViewState only raises the error flag without
     * reading it.
     */
    class Error(val requestFailure: Throwable) : EventsViewResult() {

        override fun toViewState(lastState: EventsViewState): EventsViewState =
            lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false
            )
    }
}
