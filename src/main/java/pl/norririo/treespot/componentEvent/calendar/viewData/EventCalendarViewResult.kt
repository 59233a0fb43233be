/*
 * Defines the results that update the calendar's state. Loaded replaces the event days with every
 * day its events cover.
 */
package pl.norririo.treespot.componentEvent.calendar.viewData

import org.threeten.bp.LocalDate
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.calendar.toLocalDate

sealed class EventCalendarViewResult : ViewResult<EventCalendarViewState> {

    class Loaded(val events: List<AppEvent>) : EventCalendarViewResult() {
        /**
         * A set is used so that a day shared by several events is counted once.
         */
        override fun toViewState(lastState: EventCalendarViewState): EventCalendarViewState =
            lastState.copy(eventDays = events.flatMap { event -> event.days() }.toSet())

        /**
         * Lists each day from start to end inclusive. For example, a start on the 3rd and an end
         * on the 5th gives the 3rd, 4th and 5th. An end before the start gives an empty list.
         */
        private fun AppEvent.days(): List<LocalDate> {
            val lastDay = endDate.toLocalDate()
            return generateSequence(startDate.toLocalDate()) { day -> day.plusDays(1) }
                .takeWhile { day -> !day.isAfter(lastDay) }
                .toList()
        }
    }
}
