/*
 * Walks the guide from the started app's home screen to a category's place list. It taps real
 * views and checks the list the screen shows. `Ui` turns taps into started activities and waits
 * for background work by idling the main looper in a loop. Screens are found through the
 * navigation host's primary fragment, and views through ids looked up by name. `Ui` reads
 * `StartedApp.activity`, so `StartedApp.launch()` must run first.
 */
package pl.norririo.treespot.bydgoszcz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.jobs.AppJobTest
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity

/** Guide jobs from the started app's home through the screens' own views: a category opens its filtered place list. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class GuideJobsTest : AppJobTest() {

    /**
     * Expects the data synced during launch to hold a "Monuments" category with four places under
     * "Attractions".
     */
    @Test
    fun categoryOpensItsFilteredPlaceList() {
        StartedApp.launch()
        // The home button starts a new activity. `open` builds it from the recorded intent, since
        // Robolectric does not start it on its own.
        val app = Ui.open(StartedApp.activity!!, R.id.home_places)
        Ui.clickText(app, "Attractions")
        Ui.clickText(app, "Monuments")
        assertTrue(Ui.fragment(app) is pl.norririo.treespot.bydgoszcz.ui.guide.place.list.PlaceListFragment)
        assertEquals("Monuments", app.findViewById<TextView>(Ui.id("list_filter_category_title")).text.toString())
        val places = app.findViewById<RecyclerView>(Ui.id("recycler_view"))
        // The adapter count checks the data. The next assert checks that rows were actually laid
        // out on screen.
        assertEquals(4, places.adapter!!.itemCount)
        assertTrue("rows on screen: ${places.childCount} in ${places.height} px", places.childCount > 0)
        assertTrue(app.findViewById<View>(Ui.id("empty_list")).visibility != View.VISIBLE)
    }
}

/** Taps and looks at the started app's screens. */
object Ui {
    /** Taps [id] on [from] and builds the activity it starts. */
    fun open(from: Activity, id: Int): Activity {
        tap(from, id)
        return started(from)
    }

    fun started(from: Activity): Activity {
        // Each `nextStartedActivity` call takes the intent off the queue. It fails here if the tap
        // started nothing.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started from $from")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // `setup()` takes the activity through create, start and resume. `settle` then gives
        // loaders time to post their results.
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick(); settle()
    }

    fun settle() {
        // Forty rounds of idling plus 50 ms sleeps wait at least two seconds. This lets work on
        // other threads post to the main looper and be run.
        repeat(40) { StartedApp.idle(); Thread.sleep(50) }
    }

    /**
     * The `!!` throws if the navigation host has no primary fragment yet, for example before
     * `settle` let it attach.
     */
    fun fragment(activity: Activity, host: Int = R.id.nav_host_fragment): Fragment =
        ((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Ids are resolved by name through the launcher activity's resources. An unknown name yields
     * 0, and `findViewById` then returns null.
     */
    fun id(name: String): Int = StartedApp.activity!!.resources.getIdentifier(name, "id", StartedApp.activity!!.packageName)

    fun clickText(activity: Activity, text: String) {
        // Matches the whole text exactly, among shown views only. `first` throws if no such label
        // is visible.
        val label = StartedApp.views(activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        var row: View = label
        // Climbs from the label to the first ancestor with a click listener, or to a direct child
        // of a RecyclerView (a row). The tap then lands where the list or button handles it.
        while (!row.hasOnClickListeners() && row.parent !is RecyclerView) row = row.parent as View
        row.performClick(); settle()
    }
}
