/*
 * Plays a quest end to end through the real screens: home's quests button, the list's first row,
 * the detail's start button, then a QuestGameActivity built from the intent that start produced.
 * In the game a bounded loop looks at which dialogs are showing and takes one action per round, by
 * priority. The end dialog stops the loop, a DialogManager dialog is closed by its left button, a
 * task dialog is completed or skipped, and otherwise the hint button is pressed. The end dialog
 * then leads to the summary, the password dialog and the diploma with its name dialog, all in the
 * activity found for the detail.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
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
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog.DialogManager
import pl.norririo.treespot.featureQuest.diploma.view.QuestDiplomaFragment
import pl.norririo.treespot.featureQuest.game.GameDialog
import pl.norririo.treespot.featureQuest.game.QuestEndGameDialog
import pl.norririo.treespot.featureQuest.game.QuestGameActivity
import pl.norririo.treespot.featureQuest.questSummary.view.QuestSummaryFragment
import pl.norririo.treespot.featureQuest.list.view.QuestListFragment
import pl.norririo.treespot.featureQuest.R as QuestR

/**
 * Quests from home's quests button: the quest list (synced quests), the first quest's detail (name, description,
 * shown once, related places, "Start"), and "Start" opening the game screen. There the hint button's help (start here, play here)
 * opens each game's tasks; the quiz is answered, the other tasks skipped; the finished quest's summary counts the
 * quiz's points, the typed password opens the diploma, whose name dialog refuses an empty name.
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class QuestJobsTest : AppJobTest() {

    @Test
    fun questListDetailAndGame() {
        StartedApp.launch()
        val home = StartedApp.activity!!
        JobDriver.tap(home, R.id.home_quests)
        val app = JobDriver.started(home, AppActivity::class.java)
        val list = waitFor { current(app) as? QuestListFragment } ?: error("list not shown: ${current(app)}")
        val quests = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(QuestR.id.quest_list)
        // firstItem without an index takes the list's first row; which quest that is follows the
        // synced order.
        firstItem(quests).performClick(); idle()
        // The detail may replace the list in the same AppActivity or come up in a new one. If
        // current already shows it, app is kept; otherwise started is tried, and any failure falls
        // back to app.
        val detailHost = (current(app) as? QuestDetailFragment)?.let { app } ?: runCatching { JobDriver.started(app, AppActivity::class.java) }.getOrElse { app }
        // takeIf skips a detail fragment that is attached but has no view yet, since requireView
        // below would throw on it.
        val detail = waitFor { (current(detailHost) as? QuestDetailFragment)?.takeIf { it.view != null } } ?: error("detail not shown: ${current(detailHost)}")
        val name = detail.requireView().findViewById<android.widget.TextView>(QuestR.id.quest_name)
        // The name is filled in after the view appears, so the test waits until it is non-blank
        // instead of reading it once.
        assertTrue("detail: ${texts(detail.requireView())}", waitFor { name.text?.toString()?.takeIf { it.isNotBlank() } } != null)
        assertEquals("a description without <p> shown once", "A field game from the granaries to Mill Island.",
            detail.requireView().findViewById<android.widget.TextView>(QuestR.id.quest_description).text.toString())
        val start = detail.requireView().findViewById<View>(QuestR.id.action_button)
        // isShown is true only when the view and all its ancestors are visible, so this waits for
        // the whole chain around the start button.
        waitFor { start.takeIf { it.isShown } } ?: error("no start button: ${texts(detail.requireView())}")
        start.performClick(); idle()
        // nextStartedActivity removes the intent it returns from the host's record, so the game
        // intent is consumed here.
        val game = waitFor { shadowOf(detailHost).nextStartedActivity } ?: error("no game started")
        assertEquals(QuestGameActivity::class.java.name, game.component?.className)

        // single fails unless the game activity hosts exactly one top-level fragment; the loop
        // walks that fragment's tree with fragments().
        val screen = Robolectric.buildActivity(QuestGameActivity::class.java, game).setup().get().supportFragmentManager.fragments.single()
        // MediaInfo(500, 0) gives every media source a 500 ms duration and no preparation delay,
        // so ShadowMediaPlayer can play the sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) } // the right/wrong answer sounds
        // At most 30 rounds, each starting with idle so the dialogs are read fresh. If the end
        // dialog never shows, the loop just ends and the single call after it fails.
        for (step in 1..30) {
            idle()
            // Only dialog fragments whose dialog is showing count, so dismissed ones still held by
            // a fragment manager are ignored.
            val shown = fragments(screen).filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
            val tasks = shown.firstOrNull { it is GameDialog }?.requireView()
            when {
                // The when tests in order: the end dialog wins, then a DialogManager dialog, then
                // a task dialog, and last the hint button.
                shown.any { it is QuestEndGameDialog } -> break
                // last picks the DialogManager that comes latest in the parent-before-children
                // list fragments() builds.
                shown.any { it is DialogManager } -> shown.last { it is DialogManager }.requireView().findViewById<View>(QuestR.id.left_button).performClick()
                tasks != null -> {
                    // single fails if the task dialog holds no WebView or more than one.
                    val web = StartedApp.views(tasks).filterIsInstance<WebView>().single()
                    // The HTML given to loadDataWithBaseURL, read from the shadow because nothing
                    // is rendered here.
                    val page = shadowOf(web).lastLoadDataWithBaseURL.data
                    // The question text and the Skip label together single out the quiz; other
                    // tasks skip straight to the click below.
                    if ("In which century" in page && "Skip" in texts(tasks)) {
                        // the quiz's page (quest.min.js, with the answers in its data) goes to quest://success when the
                        // right answer is tapped; no JavaScript runs here, so the test goes there for it
                        assertTrue(page, "XVIII" in page)
                        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "quest://success"); idle()
                    }
                    // After the quiz's success this button moves on, and for every other task it
                    // skips. This is why the summary counts only the quiz.
                    tasks.findViewById<View>(QuestR.id.action_button).performClick()
                }
                else -> fragments(screen).mapNotNull { it.view?.findViewById<View>(QuestR.id.hint_button) }.first { it.isShown }.performClick()
            }
        }
        // single also fails if the loop ended without the end dialog showing.
        fragments(screen).single { it is QuestEndGameDialog }.requireView().findViewById<View>(QuestR.id.summary_button).performClick(); idle()
        val summary = waitFor { (current(detailHost) as? QuestSummaryFragment)?.view } ?: error("no summary: ${current(detailHost)}")
        // Both counts come from answering only the quiz and skipping the rest, so changing which
        // tasks the loop completes changes both strings.
        assertTrue("summary: ${texts(summary)}", texts(summary).containsAll(listOf("10/35", "1/4")))

        summary.findViewById<View>(QuestR.id.fill_in_password).performClick(); idle()
        // The password dialog is a child of the summary fragment, so it is found in
        // childFragmentManager and not in the activity's manager.
        val password = (current(detailHost) as QuestSummaryFragment).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        val letters = StartedApp.views(password).filterIsInstance<RecyclerView>().single()
        "MILL".forEachIndexed { i, letter -> firstItem(letters, i).findViewById<EditText>(QuestR.id.letter).setText(letter.toString()) }
        // Before this, each of the four letter rows got one letter of MILL, by index through
        // firstItem(letters, i).
        password.findViewById<View>(QuestR.id.save).performClick(); idle()
        summary.findViewById<View>(QuestR.id.get_diploma).performClick(); idle()
        val diploma = waitFor { (current(detailHost) as? QuestDiplomaFragment)?.view } ?: error("no diploma: ${current(detailHost)}")
        // The name dialog is a MaterialDialog, not a fragment, so it is found as the latest dialog
        // ShadowDialog saw.
        val nameDialog = waitFor { ShadowDialog.getLatestDialog() as? MaterialDialog }!!
        val ok = nameDialog.getActionButton(DialogAction.POSITIVE)
        assertFalse("an empty name is refused", ok.isEnabled)
        // idle lets the dialog react to the typed text before the positive button is clicked.
        nameDialog.inputEditText!!.setText("Ala"); idle()
        ok.performClick(); idle()
        // Both the typed name and the score must appear; 10 matches the points on the summary.
        assertTrue("diploma: ${texts(diploma)}", waitFor { texts(diploma).takeIf { "Ala" in it && "10 pkt" in it } } != null)
    }

    /**
     * Returns the fragment first, then each child's subtree in turn, so dialogs nested under the
     * game screen are found.
     */
    private fun fragments(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { fragments(it) }
}
