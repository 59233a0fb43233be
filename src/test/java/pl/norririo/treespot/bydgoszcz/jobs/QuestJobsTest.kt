package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import guideserver.GuideServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.lists
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.featureQuest.detail.QuestDetailFragment
import pl.norririo.treespot.featureQuest.game.QuestGameActivity
import pl.norririo.treespot.featureQuest.list.view.QuestListFragment
import pl.norririo.treespot.featureQuest.R as QuestR

/**
 * Quests from home's quests button: the quest list (synced quests), the first quest's detail (name, description,
 * related places, "Start"), and "Start" asking for the game screen. The game screen itself is not built: its sliding
 * panel (com.sothree.slidinguppanel) needs android.support.v4.widget.ScrollerCompat, missing from the classpath.
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class QuestJobsTest {

    @After fun stopApp() = org.koin.core.context.stopKoin()

    @Test
    fun questListDetailAndGame() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_quests)
        val app = JobDriver.started(home, AppActivity::class.java)
        val list = waitFor { current(app) as? QuestListFragment } ?: error("list not shown: ${current(app)}")
        val quests = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(QuestR.id.quest_list)
        firstItem(quests).performClick(); idle()
        val detailHost = (current(app) as? QuestDetailFragment)?.let { app } ?: runCatching { JobDriver.started(app, AppActivity::class.java) }.getOrElse { app }
        val detail = waitFor { (current(detailHost) as? QuestDetailFragment)?.takeIf { it.view != null } } ?: error("detail not shown: ${current(detailHost)}")
        val name = detail.requireView().findViewById<android.widget.TextView>(QuestR.id.quest_name)
        assertTrue("detail: ${texts(detail.requireView())}", waitFor { name.text?.toString()?.takeIf { it.isNotBlank() } } != null)
        val start = detail.requireView().findViewById<View>(QuestR.id.action_button)
        waitFor { start.takeIf { it.isShown } } ?: error("no start button: ${texts(detail.requireView())}")
        start.performClick(); idle()
        // the game screen is asked for with this quest (building it fails under test: see the class comment)
        val game = waitFor { shadowOf(detailHost).nextStartedActivity } ?: error("no game started")
        assertEquals(QuestGameActivity::class.java.name, game.component?.className)
    }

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
