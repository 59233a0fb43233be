/*
 * Keeps the state of an event calendar screen. init wires mutableResultData into mutableStateData
 * through scanMap, starting from a default EventCalendarViewState, and mapResultToState computes
 * each next state as result.toViewState(lastState). setEvents feeds this chain with a Loaded
 * result. The chosen date range lives apart in dateModifier, so setting dates changes no state,
 * and callers read the range through getModifier. clearCalendar drops the range and signals
 * observers through effectData.
 */
package pl.norririo.treespot.componentEvent.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Date

import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewResult
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class EventCalendarViewModel : BaseCoroutineViewModel() {


    /**
     * Null while no range is chosen; setCalendarDates sets it and clearCalendar resets it.
     */
    private var dateModifier: ItemModifier.DateFromTo? = null
    private var mutableStateData = MediatorLiveData<EventCalendarViewState>()
    val stateData: LiveData<EventCalendarViewState> = mutableStateData
    private var mutableResultData = MutableLiveData<EventCalendarViewResult>()
    private var mutableEffectData = MutableLiveData<LifecycledObject<CalendarViewEffect>>()
    val effectData: LiveData<LifecycledObject<CalendarViewEffect>> = mutableEffectData

    init {
        // Runs after the property initializers above, so both LiveData fields already exist here.
        mutableStateData.scanMap(
            EventCalendarViewState(),
            mutableResultData,
            EventCalendarViewModelClosure(this@EventCalendarViewModel)
        )
    }

    internal fun mapResultToState(
        lastState: EventCalendarViewState,
        result: EventCalendarViewResult
    ): EventCalendarViewState = result.toViewState(lastState)

    fun setEvents(events: List<AppEvent>) {
        // Assigning value must happen on the main thread.
        mutableResultData.value = EventCalendarViewResult.Loaded(events)
    }

    fun getModifier(): ItemModifier.DateFromTo? = dateModifier

    fun setCalendarDate(date: Date) {
        // A single date gives a range from 00:00:00 to 23:59:59 of that day.
        setCalendarDates(date, date)
    }

    // Covers the whole days: from the start of startDate's day to the last second of endDate's day.
    fun setCalendarDates(startDate: Date, endDate: Date) {
        val startDateDay = Calendar.getInstance().apply { time = startDate }
        val startDay = startDateDay[Calendar.DAY_OF_MONTH]
        val startMonth = startDateDay[Calendar.MONTH]
        val startYear = startDateDay[Calendar.YEAR]
        val endDateDay = Calendar.getInstance().apply { time = endDate }
        val endDateDate = endDateDay[Calendar.DAY_OF_MONTH]
        val endMonth = endDateDay[Calendar.MONTH]
        val endYear = endDateDay[Calendar.YEAR]
        // For example, a start on day 10 at 14:30 and an end on day 12 give a range from day 10 at
        // 00:00:00 to day 12 at 23:59:59.
        val dateFrom = Calendar.getInstance().apply { set(startYear, startMonth, startDay, 0, 0, 0) }.time
        val dateTo = Calendar.getInstance().apply { set(endYear, endMonth, endDateDate, 23, 59, 59) }.time
        dateModifier = ItemModifier.DateFromTo(dateFrom, dateTo)
    }

    fun clearCalendar() {
        dateModifier = null
        mutableEffectData.postEvent(CalendarViewEffect.ClearCalendar)
    }
}
