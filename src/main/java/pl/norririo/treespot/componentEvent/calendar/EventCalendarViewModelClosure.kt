/*
 * Wraps EventCalendarViewModel.mapResultToState as a function object. This lets the reducer, which
 * takes the last state and a result, be passed wherever a function type is expected.
 */
package pl.norririo.treespot.componentEvent.calendar

import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewResult
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState

// Reduces each result into the next view state.
internal class EventCalendarViewModelClosure(
    private val model: EventCalendarViewModel
) : (EventCalendarViewState, EventCalendarViewResult) -> EventCalendarViewState {

    override fun invoke(lastState: EventCalendarViewState, result: EventCalendarViewResult): EventCalendarViewState =
        model.mapResultToState(lastState, result)
}
