package pl.norririo.treespot.componentEvent.calendar.viewData

import org.threeten.bp.LocalDate

/**
 * [eventDays]: the days on which some event takes place (from its first to its last day).
 */
data class EventCalendarViewState(
    val eventDays: Set<LocalDate> = emptySet()
)
