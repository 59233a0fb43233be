/*
 * Takes public transport from home's button through three flows in PublicTransportActivity's nav
 * host. These are planning a connection between two picked stops, a stop's departures, and a
 * line's direction, stops and timetable. Every step taps, idles, then waits with waitFor until
 * current() is the expected fragment type, failing via !! on timeout. back() pops the nav back
 * stack, so each flow returns to PublicTransportIntroFragment before the next begins, and the
 * flows must run in this order.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.BusLineDetailFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.BusLineListFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.BusStopDetailFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.FoundConnectionsFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.FirstBusStopListFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.LastBusStopListFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.PublicTransportIntroFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.BusStopListFragment
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.TimetableFragment
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.firstItem
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.lists
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.ui.guide.publicTransport.PublicTransportActivity
import pl.norririo.treespot.framework_public_transport.R as PtR

/** Public transport from the home button: plan a connection; a stop's departures; a line, its stops and a timetable. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class PublicTransportJobsTest : AppJobTest() {

    /**
     * All three flows share one activity and its back stack, so an extra or missing back() shifts
     * every later wait.
     */
    @Test
    fun planConnectionStopDeparturesLineAndTimetable() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_public_transport)
        val pt = JobDriver.started(home, PublicTransportActivity::class.java)
        val intro = waitFor { current(pt) as? PublicTransportIntroFragment }!!

        // plan a connection: first and last stop picked from the stop lists, then "find connection"
        intro.requireView().findViewById<View>(PtR.id.first_stop_name).performClick(); idle()
        // The first-stop picker opens as its own fragment type; picking position 0 returns to the
        // intro.
        val first = waitFor { current(pt) as? FirstBusStopListFragment }!!
        firstItem(lists(first.requireView()).first(), 0).performClick(); idle()
        // The intro is fetched again after the pick, since the earlier reference may no longer be
        // the shown fragment.
        waitFor { current(pt) as? PublicTransportIntroFragment }!!.requireView().findViewById<View>(PtR.id.last_stop_name).performClick(); idle()
        val last = waitFor { current(pt) as? LastBusStopListFragment }!!
        // Position 1 makes the last stop differ from the first. firstItem waits until the list has
        // at least two items.
        firstItem(lists(last.requireView()).first(), 1).performClick(); idle()
        val planned = waitFor { current(pt) as? PublicTransportIntroFragment }!!
        val find = planned.requireView().findViewById<View>(PtR.id.find_connection)
        // After both picks, the find button must be on screen.
        assertTrue(find.isShown)
        find.performClick(); idle()
        val found = waitFor { current(pt) as? FoundConnectionsFragment }!!
        assertTrue("connections: ${texts(found.requireView())}", firstItem(lists(found.requireView()).first()).isShown)
        // A hidden info_text means no "no timetable" message shows under the found connections.
        assertFalse("no \"no timetable\" under connections found", found.requireView().findViewById<View>(PtR.id.info_text).isShown)
        // Pops the found connections back to the intro.
        back(pt)

        // stop detail: the stop list's first stop shows its departures (directions of the lines calling there)
        waitFor { current(pt) as? PublicTransportIntroFragment }!!.requireView().findViewById<View>(PtR.id.stops_text).performClick(); idle()
        // FirstBusStopListFragment also passes the BusStopListFragment cast, so it is ruled out,
        // and the wait holds until the plain stop list is current.
        val stops = waitFor { (current(pt) as? BusStopListFragment)?.takeIf { it !is FirstBusStopListFragment } }!!
        firstItem(lists(stops.requireView()).first()).performClick(); idle()
        val stop = waitFor { current(pt) as? BusStopDetailFragment }!!
        // The departures list is looked up by id, since the detail may hold other lists.
        val departures = stop.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(PtR.id.bus_direction_list)
        assertTrue("stop detail: ${texts(stop.requireView())}", firstItem(departures).isShown)
        // Two pops: stop detail to stop list, then stop list to the intro.
        back(pt); back(pt)

        // line detail: a line from the line list, its direction from the dialog, its stops; a stop opens the timetable
        waitFor { current(pt) as? PublicTransportIntroFragment }!!.requireView().findViewById<View>(PtR.id.lines_text).performClick(); idle()
        val lines = waitFor { current(pt) as? BusLineListFragment }!!
        // Position 1 picks the second line in the list.
        firstItem(lists(lines.requireView()).first(), 1).performClick(); idle()
        // The direction chooser is a DialogFragment in the nav host's child manager. The wait
        // holds until its view exists, since requireView throws before that.
        val dialog = waitFor { navHost(pt).childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        firstItem(lists(dialog.requireView()).first()).performClick(); idle()
        val line = waitFor { current(pt) as? BusLineDetailFragment }!!
        val lineName = line.requireView().findViewById<android.widget.TextView>(PtR.id.bus_line_name)
        // The line picked at position 1 must be named "2". The wait skips the blank text shown
        // before binding.
        assertEquals("2", waitFor { lineName.text?.toString()?.takeIf { it.isNotBlank() } })
        val lineStops = line.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(PtR.id.bus_stop_list)
        firstItem(lineStops).performClick(); idle()
        val timetable = waitFor { current(pt) as? TimetableFragment }!!
        val hours = timetable.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(PtR.id.timetable_hours_list)
        // The first hour row must show some non-blank text.
        assertTrue("timetable: ${texts(timetable.requireView())}", texts(firstItem(hours)).isNotEmpty())
    }

    /**
     * Takes the first NavHostFragment in the activity; first() throws if there is none.
     */
    private fun navHost(pt: PublicTransportActivity) =
        pt.supportFragmentManager.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().first()

    /**
     * Goes through the dispatcher so the nav host's back handling pops its stack, then idles so
     * the popped fragment settles.
     */
    private fun back(pt: PublicTransportActivity) { pt.onBackPressedDispatcher.onBackPressed(); idle() }
}
