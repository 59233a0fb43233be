/*
 * Follows trips from home to the map. The AppActivity is built from the intent home's trips button
 * started, and the trips list is polled for up to 30 s of real time, sleeping between idles. The
 * list is measured and laid out by hand at 1080×1920 so it creates its rows. The first row's click
 * starts MainMapFeatureActivity, which is built to read its route detail and elevation chart.
 * Views are looked up by resource name through id() instead of R fields.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.mainMap.MainMapFeatureActivity

@RunWith(AppTestRunner::class)
@Config(application = App::class)
/** Trips job: home's trips button lists the guide's trips; a row opens the main map with its trip's detail. */
class TripJobTest : AppJobTest() {

    @Test
    fun homeTripsListsTripsAndRowOpensTripOnMap() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        home.findViewById<View>(R.id.home_trips).performClick()
        StartedApp.idle()
        val app = Robolectric.buildActivity(AppActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        // first fails if no RecyclerView in the window has the id named recycler_view.
        val list = StartedApp.views(app.window.decorView).filterIsInstance<RecyclerView>().first { it.id == id("recycler_view") }
        val end = System.currentTimeMillis() + 30_000
        // Each round idles the main looper and then sleeps 100 ms; after 30 s it gives up and the
        // assertion below reports the count.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { StartedApp.idle(); Thread.sleep(100) }
        assertEquals(2, list.adapter?.itemCount)
        // Without a measure and layout pass the RecyclerView attaches no rows, so getChildAt(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Child 0 is whichever row was laid out first, which is why the names below are compared
        // sorted.
        list.getChildAt(0).performClick()
        StartedApp.idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainMapFeatureActivity::class.java.name, intent.component!!.className)
        // The names are read from the same laid-out list after the click.
        val names = StartedApp.views(list).filterIsInstance<TextView>().filter { it.id == id("item_name") }.map { it.text.toString() }
        assertEquals(listOf("Brda Boulevards", "Old Town").sorted(), names.sorted())

        // the map shows the trip's detail: name, length, stages, categories; its chart button the elevation chart
        val map = Robolectric.buildActivity(MainMapFeatureActivity::class.java, intent).setup().get()
        settle()
        val detail = JobDriver.texts(map.findViewById(id("fragment_map_route_detail")))
        // All four strings must appear in the route detail: the trip's name, its 910 m length, a
        // stage and a category.
        assertTrue(detail.toString(), listOf("Brda Boulevards", "910 m", "Opera Nova", "Walking trips").all { it in detail })
        map.findViewById<View>(id("chart_button")).performClick()
        settle()
        // single fails unless exactly one LineChart sits under the elevation chart view.
        val chart = StartedApp.views(map.findViewById(id("elevation_chart_view"))).filterIsInstance<LineChart>().single()
        assertTrue(chart.isShown)
        // yMax is the largest y value in the chart's data.
        assertEquals(36f, chart.data!!.yMax)
    }

    /**
     * Twenty rounds of idle plus a 100 ms sleep, about 2 s of real time per call.
     */
    private fun settle() = repeat(20) { StartedApp.idle(); Thread.sleep(100) }

    /**
     * getIdentifier returns 0 for an unknown name, and that id then matches no view.
     */
    private fun id(name: String) = RuntimeEnvironment.getApplication().let { it.resources.getIdentifier(name, "id", it.packageName) }
}
