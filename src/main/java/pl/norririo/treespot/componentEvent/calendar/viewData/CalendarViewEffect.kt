package pl.norririo.treespot.componentEvent.calendar.viewData

sealed class CalendarViewEffect {

    /** The picked dates were cleared: the calendar drops its selection. */
    object ClearCalendar : CalendarViewEffect()
}
