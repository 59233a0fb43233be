/*
 * Searches from home and opens the result. The search field is found inside its query view and
 * typed into, and the main looper's clock is moved on so the debounced search can run. The first
 * RecyclerView with items counts as the result list. Its rows are scanned for Opera Nova, and
 * clicking that row starts an AppActivity whose detail fragment must show the name.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity

/** Global search from home: a typed query finds a place; the result opens its detail. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class SearchJobTest : AppJobTest() {

    @Test
    fun searchFindsAndOpensAPlace() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.open_search)
        val query = home.findViewById<View>(R.id.home_search_query)
        // The query view is searched for its first EditText instead of being used as one.
        val edit = StartedApp.views(query).filterIsInstance<EditText>().first()
        edit.setText("Opera"); idle()
        val search = home.findViewById<View>(R.id.search_view)
        // Each waitFor attempt first moves the clock, so every retry advances the debounce by
        // another 400 ms.
        val results = waitFor {
            later()
            // A list with no adapter or zero items is skipped, so an empty list shown before the
            // results does not count.
            StartedApp.views(search).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter?.itemCount ?: 0) > 0 }
        } ?: error("no result list: ${StartedApp.views(search).filterIsInstance<RecyclerView>().map { it.adapter?.itemCount }} ${texts(search)}")
        // Every row is fetched by index, and the first whose texts contain Opera Nova is used; the
        // error lists each row's texts.
        val row = (0 until results.adapter!!.itemCount).map { JobDriver.firstItem(results, it) }
            .firstOrNull { "Opera Nova" in texts(it) } ?: error("results: ${(0 until results.adapter!!.itemCount).map { texts(JobDriver.firstItem(results, it)) }}")
        // idle, later, idle: the click's posted work, then the delay before opening, then whatever
        // that delayed step posts.
        row.performClick(); idle(); later(); idle()
        val app = JobDriver.started(home, AppActivity::class.java)
        val detail = waitFor { current(app)?.takeIf { it.javaClass.simpleName == "PlaceDetailFragment" } }
            ?: error("opened ${current(app)}")
        // Any one text containing Opera Nova is enough, so the name may sit inside a longer line.
        val shown = waitFor { texts(detail.requireView()).takeIf { t -> t.any { "Opera Nova" in it } } }
        assertTrue("detail: ${texts(detail.requireView())}", shown != null)
    }

    /** Lets the main looper's clock run past the search's debounce and the result tap's delay. */
    private fun later() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
}
