package pl.norririo.treespot.componentEvent.calendar

/**
 * Implemented by the screen that holds the event calendar: hands it the view model of the picked dates.
 */
interface EventCalendarPort {

    val calendarViewModel: EventCalendarViewModel
}
