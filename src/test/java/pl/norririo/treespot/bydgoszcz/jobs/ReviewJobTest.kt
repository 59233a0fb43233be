/*
 * Checks the review library's happy-session prompt through the app's screens. startAgain imitates
 * a later process start: it moves the stored last invoke time back by the given minutes, runs the
 * library's applicationStarted with a 2-minute interval, then builds a fresh intro activity. The
 * test expects no dialog on the first launch and a dialog 3 minutes later. Like, then OK, must
 * open the store listing, and after rating no dialog follows 10 minutes on.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.content.Intent
import android.content.Context
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core.init.Core
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.storage.PreferencesReviewStorage
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.library.appReviewUiLibrary.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity

/** A happy session (the app started again, minutes after the first start: App.onCreate's counting as a new process runs it) asks for a review on home; "like" leads to the store. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class ReviewJobTest : AppJobTest() {

    /**
     * singleOrNull returns null when no ReviewDialog is attached and also when more than one is,
     * so a duplicate reads as no dialog.
     */
    private fun reviewDialog(activity: IntroActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<ReviewDialog>().singleOrNull()

    /** The app started again [minutesLater] after the last record (a new process: App.onCreate's review start, then home). */
    private fun startAgain(minutesLater: Long): IntroActivity {
        // Reads the review record through the library's own preference storage, in the app_review
        // preferences file.
        val storage = PreferencesReviewStorage(RuntimeEnvironment.getApplication().getSharedPreferences("app_review", Context.MODE_PRIVATE))
        // The storage calls and applicationStarted all finish inside runBlocking, before the
        // activity below is built.
        runBlocking {
            // The shift is minutesLater * 60 000 ms, so 3 gives 180 000 ms, past the 2-minute
            // invokeInterval. get() must already hold a record from an earlier start, or !!
            // throws.
            storage.get()!!.let { storage.save(it.copy(lastInvokeTime = it.lastInvokeTime - minutesLater * 60_000)) }
            // A new configuration on each call; requiredReadingTime 2 and invokeInterval 2 minutes
            // are the thresholds this test relies on.
            AppReviewConfiguration(server.baseUrl + "review/", Core.APP_ID, Core.APP_VERSION, isDevelop = false)
                .initializeFactory(HappySessionConfig(requiredReadingTime = 2, invokeInterval = 2.minutes)).create().applicationStarted()
        }
        // idle lets home post its dialog before the caller looks for it.
        return Robolectric.buildActivity(IntroActivity::class.java).setup().get().also { idle() }
    }

    @Test
    fun happySessionAsksForReviewAndLikeOpensTheStore() {
        StartedApp.launch()
        assertNull("first start", reviewDialog(StartedApp.activity!!))

        val home = startAgain(3)
        val dialog = waitFor { reviewDialog(home) } ?: error("no review dialog")
        dialog.requireView().findViewById<android.view.View>(R.id.review_like_button).performClick(); idle()
        dialog.requireView().findViewById<android.view.View>(R.id.review_positive_ok_button).performClick(); idle()
        // The store intent is taken from the same intro activity that showed the dialog.
        val store = waitFor { shadowOf(home).nextStartedActivity } ?: error("the store did not open")
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The market URI carries the running app's own package name.
        assertEquals("market://details?id=${home.packageName}", store.dataString)
        // rated: never asked again
        assertNull(reviewDialog(startAgain(10)))
    }
}
