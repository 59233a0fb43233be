/*
 * Feeds three events to EventCalendarViewModel, rebuilds an ExistingEventDecorator from the
 * resulting eventDays and checks which calendar days it marks. It then checks how picked dates
 * turn into the date filter returned by getModifier. The state LiveData is observed forever before
 * any events are set, and getModifier is read after each setCalendarDates, setCalendarDate and
 * clearCalendar call.
 */
package pl.norririo.treespot.componentEvent.calendar

import android.app.Application
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventCalendarTest {

    /**
     * clear() zeroes every field, milliseconds included, and the month is 1-based here, so
     * date(2025, 1, 10) is midnight on 10 January.
     */
    private fun date(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0, s: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min, s) }.time

    /**
     * Only the id, start and end differ between the test events.
     */
    private fun event(id: Int, start: Date, end: Date) = AppEvent(Event(ItemId(id), LatLngAlt.create(53.12, 18.0, 0.0), "e$id", 1, 0,
        start, end, "", "", "", DisplayFormat.FULL, null))

    @Test
    fun decoratesEveryDayOfEachEvent_andPicksWholeDays() {
        val model = EventCalendarViewModel()
        model.stateData.observeForever { }
        model.setEvents(listOf(
            event(1, date(2024, 12, 30, 20), date(2025, 1, 2, 2)),   // over the year's end
            event(2, date(2025, 1, 10, 9), date(2025, 1, 10, 11)),   // one day
            event(3, date(2025, 1, 10, 18), date(2025, 1, 11, 1))))  // the same day again, into the next
        val days = model.stateData.value!!.eventDays

        // the calendar screen marks these days as the fragment does
        val decorator = ExistingEventDecorator(days.mapTo(HashSet()) { CalendarDay.from(it.toJavaDate()) }, 0)
        // Samples noon on 21 consecutive days: 28 + 20 = 48 December rolls over, because Calendar
        // is lenient by default, so the range ends on 17 January 2025. Event 1 covers 30 December
        // to 2 January, and events 2 and 3 cover 10 and 11 January.
        val marked = (0..20).map { CalendarDay.from(date(2024, 12, 28 + it, 12)) }.filter { decorator.shouldDecorate(it) }
        assertEquals(listOf("2024-12-30", "2024-12-31", "2025-01-01", "2025-01-02", "2025-01-10", "2025-01-11"),
            marked.map { "%d-%02d-%02d".format(it.year, it.month + 1, it.day) })

        // no events, no marks
        model.setEvents(emptyList())
        assertTrue(model.stateData.value!!.eventDays.isEmpty())

        // a picked range filters from the first day's start to the last day's end, whatever the picked hours
        assertNull(model.getModifier())
        // A start at 15:30 on the 10th becomes that day's midnight, and an end at 08:00 on the
        // 12th becomes 23:59:59 on the 12th.
        model.setCalendarDates(date(2025, 1, 10, 15, 30), date(2025, 1, 12, 8))
        // Milliseconds are dropped before comparing, so an end such as 23:59:59.999 still equals
        // the expected 23:59:59.
        assertEquals(date(2025, 1, 10), model.getModifier()!!.dateFrom.truncatedToSecond())
        assertEquals(date(2025, 1, 12, 23, 59, 59), model.getModifier()!!.dateTo.truncatedToSecond())
        // A single picked date makes both ends fall on that day.
        model.setCalendarDate(date(2025, 2, 1, 13))
        assertEquals(date(2025, 2, 1) to date(2025, 2, 1, 23, 59, 59),
            model.getModifier()!!.let { it.dateFrom.truncatedToSecond() to it.dateTo.truncatedToSecond() })
        model.clearCalendar()
        assertNull(model.getModifier())
        // Drains the main looper so that any work posted by the earlier calls has run before
        // effectData is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(model.effectData.value != null)
    }

    /**
     * Integer division drops the milliseconds, so 1736467200999 becomes 1736467200000.
     */
    private fun Date.truncatedToSecond() = Date(time / 1000 * 1000)
}
