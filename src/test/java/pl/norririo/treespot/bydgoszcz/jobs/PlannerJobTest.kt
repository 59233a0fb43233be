/*
 * Makes the museum a favourite through home's places button, the Attractions and Museums
 * categories and the place detail's favourites button. Then it opens the planner from home in a
 * second AppActivity and expects its FavouritesFragment to list just that place. The favourite
 * saved in the first activity is what the second one reads, so the two halves must run in this
 * order within one test.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.Ui
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.firstItem
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.lists
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.componentFavourites.ui.FavouritesFragment

/** A place made a favourite on its detail (from its category's list) shows in the planner opened from home. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class PlannerJobTest : AppJobTest() {

    @Test
    fun favouritePlaceShowsInThePlanner() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        // Starts one AppActivity for browsing places; the planner later gets its own started
        // instance.
        JobDriver.tap(home, R.id.home_places)
        val places = JobDriver.started(home, AppActivity::class.java)
        Ui.clickText(places, "Attractions")
        Ui.clickText(places, "Museums")
        // Takes the first shown list that already has items, so empty lists on the category screen
        // are skipped.
        val list = lists(current(places)!!.requireView()).first { (it.adapter?.itemCount ?: 0) > 0 }
        val row = firstItem(list)
        // The message prints the row's shown texts if the museum is not the first row.
        assertTrue("row: ${texts(row)}", "Museum of Soap and History of Dirt" in texts(row))
        row.performClick(); idle()
        // Matched by simple class name. On timeout, the error names whatever fragment is current
        // instead.
        val detail = waitFor { current(places)?.takeIf { it.javaClass.simpleName == "PlaceDetailFragment" } } ?: error("opened ${current(places)}")
        val favourite = detail.requireView().findViewById<View>(R.id.place_favourites_button)
        // Waits until the button has a click listener, since a tap before that would not register
        // the favourite.
        waitFor { favourite.takeIf { it.hasOnClickListeners() } }!!.performClick(); idle()

        // The planner is started from home, not from the places activity.
        JobDriver.tap(home, R.id.home_planner)
        val planner = JobDriver.started(home, AppActivity::class.java)
        val fragment = waitFor { current(planner) as? FavouritesFragment } ?: error("opened ${current(planner)}")
        // Waits for a shown list with items, since the favourites appear after the fragment
        // itself. On timeout it prints the planner's texts.
        val favourites = waitFor { lists(fragment.requireView()).firstOrNull { (it.adapter?.itemCount ?: 0) > 0 } }
            ?: error("planner: ${texts(fragment.requireView())}")
        // Exactly one favourite: a duplicate save or a leftover favourite would make this two or
        // more.
        assertEquals(1, favourites.adapter!!.itemCount)
        // The single row must carry the museum's name.
        assertTrue("planner row: ${texts(firstItem(favourites))}", "Museum of Soap and History of Dirt" in texts(firstItem(favourites)))
    }
}
