package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.Ui
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity

/** Route planning: on the main map, a start and an end found by the panel's search; the route between them is found and shown. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class FindRouteJobTest : AppJobTest() {

    @Test
    fun routeBetweenTwoSearchedPointsIsFoundAndShown() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_map)
        val map = JobDriver.started(home, MainMapFeatureActivity::class.java)
        // The map needs more time than started()'s single idle.
        Ui.settle()
        map.findViewById<View>(Ui.id("main_map_finding_route")).performClick(); Ui.settle()
        choose(map, "find_route_start_label", "Opera", "Opera Nova")
        choose(map, "find_route_end_label", "Mill", "Mill Island")
        // the routing server's route along the riverside trail: its walking time and length, then its detail on the map
        val ready = waitFor { later(); map.findViewById<View>(Ui.id("state_button")).takeIf { it.isShown } } ?: error(texts(map.window.decorView).toString())
        // The exact text of the routing server's time and length must appear.
        assertTrue(texts(map.window.decorView).toString(), "12 min (914 m)" in texts(map.window.decorView))
        ready.performClick(); Ui.settle(); later(); Ui.settle()
        val detail = texts(map.findViewById(Ui.id("fragment_map_route_detail")))
        // The "route" label comes from the translations library, so the check follows the app's
        // language.
        assertTrue(detail.toString(), listOf(map.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.route), "914 m", "12 min").all { it in detail })
    }

    /** Taps the panel's [label], types [query] in its search and picks the result [name]. */
    private fun choose(map: MainMapFeatureActivity, label: String, query: String, name: String) {
        // label_card_view is looked up inside the given label, since both labels contain one.
        map.findViewById<View>(Ui.id(label)).findViewById<View>(Ui.id("label_card_view")).performClick(); Ui.settle()
        val search = map.findViewById<View>(Ui.id("global_search"))
        StartedApp.views(search).filterIsInstance<EditText>().first().setText(query); Ui.settle()
        val results = StartedApp.views(search).filterIsInstance<RecyclerView>().first()
        val row = waitFor {
            later()
            // the rows shown now: the query's results replace the default ones, which may be more
            val count = results.adapter?.itemCount ?: 0
            // Only laid-out rows have view holders, so firstItem lays the list out before the rows
            // are searched.
            if (count > 0) JobDriver.firstItem(results)
            (0 until count).mapNotNull { results.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { name in texts(it) }
        } ?: error("results: ${(0 until (results.adapter?.itemCount ?: 0)).map { texts(JobDriver.firstItem(results, it)) }}")
        row.performClick(); Ui.settle(); later()
    }

    /**
     * This advances the main looper's clock 400 ms, running delayed tasks, not only those already
     * due.
     */
    private fun later() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
}
