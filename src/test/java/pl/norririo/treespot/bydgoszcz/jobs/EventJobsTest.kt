package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import guideserver.GuideServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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

/** Events from the home button: an event category's list, an event opens its detail.
 *  (The calendar/modifiers screen is left out: material-calendarview 1.4.3 needs android.support ViewPager, not on the classpath.) */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class EventJobsTest {

    @After fun stopApp() = org.koin.core.context.stopKoin()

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
        assertEquals(1, events.adapter!!.itemCount)
        assertTrue("list: ${texts(list.requireView())}", "Bydgoszcz Music Festival" in texts(row))

        row.performClick(); idle()
        val detail = waitFor { current(app) as? EventDetailFragment }!!
        val shown = waitFor { texts(detail.requireView()).takeIf { t -> t.any { "Bydgoszcz Music Festival" in it } } }
        assertTrue("detail: ${texts(detail.requireView())}", shown != null)
    }

    private fun Ui_id(name: String) = StartedApp.activity!!.resources.getIdentifier(name, "id", StartedApp.activity!!.packageName)

    companion object {
        lateinit var server: GuideServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GuideServer.start(port = 0)
            System.setProperty("treespot.server", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = runCatching { server.stop() }.let { }
    }
}
