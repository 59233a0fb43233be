/*
 * Opens events from the home button. It checks the concert list's layout and contents, opens an
 * event's detail and comes back. It then filters the list by a day picked in the filter screen's
 * calendar. The list must shrink to the one event on that day. The calendar's day and arrow views
 * are found by simple class name and read through reflection. Paging is capped at sixty taps, so a
 * missing month shows up as a failed day lookup, not a hang.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import java.util.Calendar
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.firstItem
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.event.detail.EventDetailFragment
import pl.norririo.treespot.bydgoszcz.ui.guide.event.list.EventListFragment
import pl.norririo.treespot.bydgoszcz.ui.guide.event.list.EventModifiersListFragment
import pl.norririo.treespot.componentEvent.R as EventR

/** Events from the home button: an event category's list, an event opens its detail; back on the list, a day picked in
 *  the filter screen's calendar leaves only the events on that day. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class EventJobsTest : AppJobTest() {

    @Test
    fun eventCategoryListAndDetail() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_events)
        val app = JobDriver.started(home, AppActivity::class.java)
        pl.norririo.treespot.bydgoszcz.Ui.clickText(app, "Concerts")
        val list = waitFor { current(app) as? EventListFragment }!!
        val events = StartedApp.views(list.requireView()).filterIsInstance<RecyclerView>().first()
        val row = firstItem(events)
        // Looked up by name through `Ui_id`, which resolves ids against the launcher activity's
        // resources.
        val statusBar = list.requireView().findViewById<View>(Ui_id("status_bar_background"))
        // Compares layout edges: the background's bottom must not pass the list's top.
        assertTrue("the status bar's background lies over the rows", statusBar.bottom <= events.top)
        assertEquals(2, events.adapter!!.itemCount)
        assertTrue("list: ${texts(list.requireView())}", "Bydgoszcz Music Festival" in texts(row))

        row.performClick(); idle()
        val detail = waitFor { current(app) as? EventDetailFragment }!!
        val shown = waitFor { texts(detail.requireView()).takeIf { t -> t.any { "Bydgoszcz Music Festival" in it } } }
        assertTrue("detail: ${texts(detail.requireView())}", shown != null)

        // Back goes through the activity's dispatcher, and the test then waits for the list
        // fragment's view to be current again.
        app.onBackPressedDispatcher.onBackPressed(); idle()
        val back = waitFor { (current(app) as? EventListFragment)?.view }!!
        back.findViewById<View>(EventR.id.open_calendar).performClick(); idle()
        val filter = waitFor { (current(app) as? EventModifiersListFragment)?.view }!!
        val calendar = StartedApp.views(filter).filterIsInstance<MaterialCalendarView>().single()
        // The last arrow-button view in the calendar is taken as the one that moves forward a
        // month.
        val next = StartedApp.views(calendar).last { it.javaClass.simpleName == "DirectionButton" }
        // Taps only while the title lacks "September 2027" and stops once it shows. The sixty
        // rounds only cap the paging.
        repeat(60) { if ("September 2027" !in texts(calendar)) { next.performClick(); idle() } }
        val festivalDay = CalendarDay.from(2027, Calendar.SEPTEMBER, 20)
        // `getDate` is made accessible and called through reflection. The first day view equal to
        // the festival day gets the tap.
        StartedApp.views(calendar).first { it.javaClass.simpleName == "DayView" && it.javaClass.getMethod("getDate").also { m -> m.isAccessible = true }.invoke(it) == festivalDay }
            .performClick(); idle()
        filter.findViewById<View>(R.id.modifiers_confirm).performClick(); idle()
        val filtered = StartedApp.views(waitFor { (current(app) as? EventListFragment)?.view }!!).filterIsInstance<RecyclerView>().first()
        // Waits until the filtered adapter holds exactly one row. If it never does, `waitFor`
        // yields null and `assertEquals` fails.
        assertEquals(1, waitFor { filtered.adapter?.itemCount?.takeIf { it == 1 } })
        assertTrue("Bydgoszcz Music Festival" in texts(firstItem(filtered)))
    }

    /**
     * Resolves a view id by name. Unknown names give 0.
     */
    private fun Ui_id(name: String) = StartedApp.activity!!.resources.getIdentifier(name, "id", StartedApp.activity!!.packageName)
}
