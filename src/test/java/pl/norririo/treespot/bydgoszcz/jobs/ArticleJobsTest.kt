/*
 * Opens articles from the home button, picks a category and then an article, and checks that the
 * detail names the article. `StartedApp.launch` syncs the data first. `JobDriver` then starts the
 * activity the tap ordered and waits for each fragment to become current. Each `waitFor` result is
 * unwrapped with `!!`, so a screen that never appears fails at that step.
 */
package pl.norririo.treespot.bydgoszcz.jobs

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
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.firstItem
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.ui.guide.article.detail.ArticleDetailFragment
import pl.norririo.treespot.bydgoszcz.ui.guide.article.list.ArticleListFragment

/** Articles from the home button: a category's article list, an article opens its detail. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class ArticleJobsTest : AppJobTest() {

    @Test
    fun articleCategoryListAndDetail() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_articles)
        val app = JobDriver.started(home, AppActivity::class.java)
        // The category list must be current before `clickText`, which looks only at views already
        // shown.
        waitFor { current(app) as? pl.norririo.treespot.bydgoszcz.ui.guide.categories.CategoryListScreenFragment }!!
        pl.norririo.treespot.bydgoszcz.Ui.clickText(app, "Information")
        val list = waitFor { current(app) as? ArticleListFragment }!!
        val articles = StartedApp.views(list.requireView()).filterIsInstance<RecyclerView>().first()
        val row = firstItem(articles)
        // The synced "Information" category is expected to hold exactly two articles.
        assertEquals(2, articles.adapter!!.itemCount)
        // Either article may come first, so the row's title is taken from whichever of the two it
        // shows.
        val name = texts(row).first { it == "Tourist information" || it == "Bydgoszcz city bikes" }

        row.performClick(); idle()
        val detail = waitFor { current(app) as? ArticleDetailFragment }!!
        // The detail's texts fill in after loading, so this waits until one contains the name. It
        // stays null if that never happens.
        val shown = waitFor { texts(detail.requireView()).takeIf { t -> t.any { name in it } } }
        assertTrue("detail: ${texts(detail.requireView())}", shown != null)
    }
}
