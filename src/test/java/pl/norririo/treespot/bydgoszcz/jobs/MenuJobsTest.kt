/*
 * Opens the side menu from home, checks its entries, and follows the public transport entry into
 * PublicTransportActivity. From there its taxi link leads to AppActivity's TaxiListFragment. Then
 * it calls openAboutTheRegion directly on that AppActivity. Each hop waits with waitFor for the
 * expected fragment type, because fragments and started activities appear only after later
 * main-looper turns.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.PublicTransportIntroFragment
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
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.article.list.ArticleListFragment
import pl.norririo.treespot.bydgoszcz.ui.guide.publicTransport.PublicTransportActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.taxi.TaxiListFragment
import pl.norririo.treespot.bydgoszcz.ui.home.menu.MenuFragment
import pl.norririo.treespot.framework_public_transport.R as PtR

/** The side menu from home: it opens with its entries, an entry (public transport) opens its screen; there, the taxi
 *  list shows the guide's taxi category; "about the region" lists all the articles. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class MenuJobsTest : AppJobTest() {

    /**
     * The steps share one home activity and one AppActivity, so they must run in this order.
     */
    @Test
    fun sideMenuPublicTransportTaxiListAndAboutTheRegion() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.open_menu)
        // The menu is found by its fragment tag "menu" in home's own fragment manager, not in a
        // nav host.
        val menu = waitFor { home.supportFragmentManager.findFragmentByTag("menu") as? MenuFragment }!!
        // texts returns shown, non-blank TextViews in view order, so this checks both the labels
        // and their order. Adding, hiding or reordering an entry fails here.
        assertEquals(
            listOf("Map", "Places", "Routes", "Events", "Articles", "Planner", "Outdoor games", "Public transport", "Close"),
            texts(menu.requireView()),
        )
        menu.requireView().findViewById<View>(R.id.menu_public_transport).performClick(); idle()
        // Once an entry is tapped, the menu fragment must be gone before the new activity is
        // checked.
        assertNull(home.supportFragmentManager.findFragmentByTag("menu"))
        // started takes the intent the tap queued and fails if it names a different activity
        // class.
        val pt = JobDriver.started(home, PublicTransportActivity::class.java)
        val intro = waitFor { current(pt) as? PublicTransportIntroFragment }!!

        intro.requireView().findViewById<View>(PtR.id.taxi_text).performClick(); idle()
        val app = JobDriver.started(pt, AppActivity::class.java)
        val taxis = waitFor { current(app) as? TaxiListFragment }!!
        // firstItem lays the list out at 1080x1920, so the row's view exists before its texts are
        // read.
        val row = firstItem(lists(taxis.requireView()).first())
        // The row must show exactly these two strings, name first, then number.
        assertEquals(listOf("Radio Taxi Bydgoszcz", "196 22"), texts(row))

        // about the region (no on-screen entry in this build: only the unused drawer and shortcuts call it): all articles
        app.appNavigation.openAboutTheRegion(); idle()
        // Navigation happens inside the same AppActivity, so its current nav fragment becomes the
        // article list.
        val region = waitFor { current(app) as? ArticleListFragment }!!
        val articles = lists(region.requireView()).first()
        firstItem(articles)
        // itemCount is the adapter's total, not only the laid-out rows. The guide data must give
        // exactly two articles.
        assertEquals(2, articles.adapter!!.itemCount)
    }
}
