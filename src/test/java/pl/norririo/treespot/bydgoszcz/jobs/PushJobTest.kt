/*
 * Drives a push from delivery to the opened place. The push listener gets a message, and the
 * notification it posts is found through Robolectric's notification manager shadow. The intent
 * inside that notification's content intent builds the intro activity, as a tap would. The test
 * then makes StartedApp hold that activity and syncs. It waits for the OPEN_PUSH dialog with the
 * message text, taps its open button once it is visible, and follows the started AppActivity to
 * the place detail. Each step reads state the previous one left, so the order matters.
 */
package pl.norririo.treespot.bydgoszcz.jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import pl.norririo.treespot.bydgoszcz.App
import pl.norririo.treespot.bydgoszcz.AppTestRunner
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.bydgoszcz.StartedApp
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.current
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.idle
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.texts
import pl.norririo.treespot.bydgoszcz.jobs.JobDriver.waitFor
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity

/** A push arrives as a notification; tapping it opens (and syncs) the app with the push's message, whose button opens the place. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class PushJobTest : AppJobTest() {

    @Test
    fun pushNotificationOpensItsPlace() {
        // what the messaging service hands on when FCM delivers a push; the app, not yet on screen, opens from it and syncs
        CoroutinePush.pushListener.onPushReceived(PushMessage(mapOf("type" to "item", "id" to "101", "message" to "Premiere tonight")))
        // single fails if no notification or more than one carries a content intent, so a second
        // tappable notification from this push breaks the test.
        val notification = shadowOf(StartedApp.notificationManager()).allNotifications.single { it.contentIntent != null }
        // savedIntent is the Intent Robolectric recorded inside the PendingIntent. Building the
        // activity from it replays the user's tap on the notification.
        val intent = shadowOf(notification.contentIntent).savedIntent
        val opened = Robolectric.buildActivity(IntroActivity::class.java, intent).setup().get()
        // Set before sync, so StartedApp works with the activity opened from the notification and
        // not with an earlier one.
        StartedApp.activity = opened
        StartedApp.sync()
        val dialog = waitFor { opened.supportFragmentManager.findFragmentByTag("OPEN_PUSH") as? DialogFragment }
            ?: error("no push dialog")
        val view = dialog.requireView()
        assertEquals("Premiere tonight", view.findViewById<TextView>(R.id.notification_text).text.toString())
        // The button is not clicked at once. The test waits for it to become visible, which the
        // error message ties to the place's type arriving.
        val open = waitFor { view.findViewById<View>(R.id.open_detail).takeIf { it.visibility == View.VISIBLE } }
            ?: error("the place's type never came")
        open.performClick(); idle()
        val app = JobDriver.started(opened, AppActivity::class.java)
        // Matched by simple class name, so the test needs no import of the detail fragment;
        // renaming that class breaks this check.
        val detail = waitFor { current(app)?.takeIf { it.javaClass.simpleName == "PlaceDetailFragment" } } ?: error("opened ${current(app)}")
        // The push named id 101, and the detail it opens must show Opera Nova in one of its texts.
        assertTrue("detail: ${texts(detail.requireView())}", waitFor { texts(detail.requireView()).takeIf { t -> "Opera Nova" in t } } != null)
    }
}
