/*
 * Replays app starts under Koin as the app's own start-up does and checks when the review request
 * becomes due. Each start may first seed an AppReview into the "app_review" shared preferences,
 * then builds the factory and counts one start. The factory's config needs two starts and a
 * two-minute interval. Shared preferences outlive the Koin restarts between starts, so each start
 * sees what earlier ones stored.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.storage.PreferencesReviewStorage
import pl.norririo.library.appReviewUiLibrary.R
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import review.transferData.AppReview

@RunWith(RobolectricTestRunner::class)
class HappySessionTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startKoinAsTheAppDoes() {
        startKoin { androidContext(context) }
        loadKoinModules(AppReviewUiModule())
    }

    @After
    fun stop() = stopKoin()

    /**
     * Reads and writes the same preferences file the library is given, so tests can seed or
     * inspect the stored AppReview.
     */
    private fun storage() = PreferencesReviewStorage(context.getSharedPreferences("app_review", Context.MODE_PRIVATE))

    /** As App.onCreate: the factory of the app's configuration, one app start counted. */
    private fun appStart(storedBefore: AppReview? = null): ReviewFactory {
        if (storedBefore != null) runBlocking { storage().save(storedBefore) }
        val factory = AppReviewConfiguration("http://127.0.0.1:9/review/", "app", "1.0", isDevelop = false)
            .initializeFactory(HappySessionConfig(requiredReadingTime = 2, invokeInterval = 2.minutes))
        // Each call counts exactly one start on a fresh manager.
        runBlocking { factory.create().applicationStarted() }
        return factory
    }

    /**
     * Three minutes back, beyond the two-minute invokeInterval.
     */
    private val minutesAgo3 get() = System.currentTimeMillis() - 3.minutes.inWholeMilliseconds

    @Test
    fun askingWaitsForEnoughSessionsAndForTheInterval() {
        assertFalse("first start", appStart().create().shouldAskForReview)
        stopKoin(); startKoinAsTheAppDoes()
        assertFalse("second start, within the interval", appStart().create().shouldAskForReview)
        stopKoin(); startKoinAsTheAppDoes()
        // AppReview takes starts, last invoke time and the don't-ask flag in that order. 0 stored
        // starts plus this start gives 1, which is below the 2 required.
        assertFalse("interval passed, one start", appStart(AppReview(0, minutesAgo3, false)).create().shouldAskForReview)
        stopKoin(); startKoinAsTheAppDoes()
        // 1 stored start plus this one reaches 2, with the interval passed.
        assertTrue("interval passed, second start", appStart(AppReview(1, minutesAgo3, false)).create().shouldAskForReview)
    }

    @Test
    fun laterStartsCountingAgainAndDontAskStopsForGood() {
        val factory = appStart(AppReview(5, minutesAgo3, false))
        val manager = factory.create()
        assertTrue(manager.shouldAskForReview)

        // After askLater, a new manager from the same factory no longer asks, despite the 5 stored
        // starts.
        runBlocking { manager.askLater() }
        assertFalse(factory.create().shouldAskForReview)

        // the dialog IntroActivity shows: "don't ask me" closes it for good
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ReviewDialog().show(activity.supportFragmentManager, null)
        // Idles the main looper so the dialog fragment is created and has a view before its button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.single().requireView()
            .findViewById<View>(R.id.dont_ask_me_button).performClick()
        // Idles again so the click's work completes before storage is read.
        shadowOf(Looper.getMainLooper()).idle()

        val stored = runBlocking { storage().get()!! }
        assertTrue(stored.dontAskAgain)
        stopKoin(); startKoinAsTheAppDoes()
        // Even with 9 starts and the interval passed, dontAskAgain keeps the answer false.
        assertFalse(appStart(stored.copy(applicationStarts = 9, lastInvokeTime = minutesAgo3)).create().shouldAskForReview)
    }
}
