/*
 * Marks each calendar day found in the given date set with a small dot in the given color. The
 * calendar asks shouldDecorate about each day and applies decorate to the days that match.
 */
package pl.norririo.treespot.componentEvent.calendar.decorator

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

import java.util.HashSet

class ExistingEventDecorator(private val dates: HashSet<CalendarDay>, private var color: Int) :
    DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        val contains = dates.contains(day)
        println("CONTAINS day $day $contains")
        return contains
    }

    override fun decorate(view: DayViewFacade) {
        // Each matched day gets an identical dot with radius 5.
        view.addSpan(DotSpan(5F, color))
    }
}
