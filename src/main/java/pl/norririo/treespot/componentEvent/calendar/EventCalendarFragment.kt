/*
 * Shows a range-selecting calendar that writes the picked dates into a view model borrowed from
 * the parent fragment and marks the days that have events. When the view is created, it restores
 * the stored range and wires the day and range listeners. It then observes the view model's state,
 * which gives the days to decorate, and its one-off effects, which clear the selection.
 */
package pl.norririo.treespot.componentEvent.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.treespot.bydgoszcz.databinding.FragmentCalendarBinding
import pl.norririo.treespot.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState

/**
 * Calendar of the event filters: marks the days with events and lets the user pick a day or a range of
 * days; lives inside the screen that is the [EventCalendarPort].
 */
class EventCalendarFragment : Fragment() {

    private val viewBinding: FragmentCalendarBinding by lazyFragment {
        FragmentCalendarBinding.inflate(layoutInflater)
    }

    /**
     * Read from the parent fragment on each access; the parent must implement EventCalendarPort or
     * the cast throws. The calendar therefore shares the parent's view model instead of owning
     * one.
     */
    private val calendarViewModel: EventCalendarViewModel
        get() = (requireParentFragment() as EventCalendarPort).calendarViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.calendarView) {
            selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
            // The stored range is restored before the listeners are attached, so restoring it does
            // not report the same dates back to the view model.
            calendarViewModel.getModifier()?.let { picked ->
                selectRange(CalendarDay.from(picked.dateFrom), CalendarDay.from(picked.dateTo))
            }
            // A single tapped day becomes the picked date, and deselecting it clears the picked
            // dates.
            setOnDateChangedListener { _, date, selected ->
                if (selected) calendarViewModel.setCalendarDate(date.date) else calendarViewModel.clearCalendar()
            }
            // A range arrives as a list of days, and its first and last become the picked range.
            // For example, picking the 3rd to the 5th gives the 3rd as the start and the 5th as
            // the end.
            setOnRangeSelectedListener { _, dates ->
                calendarViewModel.setCalendarDates(dates.first().date, dates.last().date)
            }
        }
        calendarViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        calendarViewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    private fun renderViewState(viewState: EventCalendarViewState) {
        val days = viewState.eventDays.mapTo(HashSet()) { day -> CalendarDay.from(day.toJavaDate()) }
        val color = requireContext().loadColorAttr(com.google.android.material.R.attr.colorPrimary)
        with(viewBinding.calendarView) {
            // Old decorators are removed first, so days that are no longer in the state lose their
            // mark.
            removeDecorators()
            addDecorator(ExistingEventDecorator(days, color))
        }
    }

    private fun resolveEffect(effect: CalendarViewEffect) {
        when (effect) {
            CalendarViewEffect.ClearCalendar -> viewBinding.calendarView.clearSelection()
        }
    }
}
