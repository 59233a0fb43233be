package pl.norririo.treespot.bydgoszcz

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.treespot.bydgoszcz.navigation.intro.IntroActivity
import pl.norririo.treespot.bydgoszcz.service.AppServiceExecutor
import pl.norririo.treespot.bydgoszcz.ui.home.button.HomeButton
import org.robolectric.annotation.Config
import pl.norririo.treespot.bydgoszcz.jobs.AppJobTest

/**
 * The app started as Android starts it (App from the manifest, its providers first, then the launcher activity),
 * syncing from the guide server stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class AppStartTest : AppJobTest() {

    @Test
    fun startReachesHomeSyncsAndShowsFailedSync() {
        val states = StartedApp.launch()
        val activity = StartedApp.activity!!
        val buttons = StartedApp.homeButtons(activity)
        // After start-up the home screen shows eight buttons, each with a non-blank label.
        assertEquals(8, buttons.size)
        assertTrue(buttons.values.all { it.isNotBlank() })

        // The launch sync must pass through no ERROR state and end IDLE.
        assertTrue("sync ended in $states", states.none { it is TaskServiceState.ERROR } && states.last() is TaskServiceState.IDLE)
        // A row in each of the three databases shows that the sync wrote guide, transport and
        // quest data.
        assertTrue(StartedApp.rows("treespot1.db", "item_translation") > 0)
        assertTrue(StartedApp.rows("public_transport_treespot1.db", "bus_stop") > 0)
        assertTrue(StartedApp.rows("quest_treespot1.db", "quest") > 0)

        // the server gone, the guide update (as Settings orders it) fails: error state, retry action in the notification
        server.stop()
        // Pending service starts are dropped, so the sync below runs the service ordered by this
        // update and not an earlier one.
        StartedApp.drainStartedServices()
        val bundle = android.os.Bundle()
        // Each task for the NORMAL database goes into the bundle with its weight.
        org.koin.core.context.GlobalContext.get().get<CoreTreespotServiceTaskProvider>()
            .getServiceTasksForDatabase(TreespotDatabase.NORMAL).forEach { (task, weight) -> bundle.putServiceTask(task, weight) }
        org.koin.core.context.GlobalContext.get().get<BackgroundTaskExecutor>().execute(bundle)
        val failed = StartedApp.sync()
        assertTrue("sync ended in $failed", failed.any { it is TaskServiceState.ERROR })
        val notification = shadowOf(StartedApp.notificationManager()).allNotifications.last()
        // The retry action must carry a pending intent.
        assertTrue(notification.actions.orEmpty().any { it.actionIntent != null })
        // A failed sync still leaves all eight home buttons on screen.
        assertEquals(8, StartedApp.homeButtons(StartedApp.activity!!).size)
    }
}

/** Drives the started app: the launcher activity, then the sync service Android would start for it. */
object StartedApp {
    var activity: IntroActivity? = null

    /** Launches the launcher activity, runs the sync service it starts and waits (60 s at most) until it stops. */
    fun launch(): List<TaskServiceState> {
        activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        return sync()
    }

    /** Runs the sync service the app asked Android to start (30 s at most for the order) until it stops (60 s). */
    fun sync(): List<TaskServiceState> {
        val states = mutableListOf<TaskServiceState>()
        // States may arrive off the test thread, so the list is only touched under its own lock.
        val subscription = TaskEmitter.BackgroundTaskEmitter.observeServiceState.subscribe { synchronized(states) { states += it } }
        val app = RuntimeEnvironment.getApplication()
        val intent = waitFor(30_000) { shadowOf(app).nextStartedService }
            ?: error("the launcher started no sync service")
        val service = Robolectric.buildService(AppServiceExecutor::class.java, intent).create().startCommand(0, 1).get()
        // takeIf turns false into null, so polling goes on until the service has stopped itself or
        // 60 s pass.
        waitFor(60_000) { shadowOf(service).isStoppedBySelf.takeIf { it } }
        // Runs main-looper work queued while the service stopped, before the states are collected.
        idle()
        subscription.dispose()
        return synchronized(states) { states.toList() }
    }

    /** Forgets the service starts the app ordered so far (e.g. the navigation router's, after the first sync). */
    fun drainStartedServices() {
        idle()
        // Each read of nextStartedService removes one start, so the loop ends once none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedService != null) Unit
    }

    /**
     * Only buttons that are shown count. Each maps its view id to its texts, joined by spaces.
     */
    fun homeButtons(activity: IntroActivity): Map<Int, String> =
        views(activity.window.decorView).filterIsInstance<HomeButton>().filter { it.isShown }
            .associate { it.id to views(it).filterIsInstance<TextView>().joinToString(" ") { text -> text.text.toString() } }

    /**
     * Depth-first, with the view itself before its children.
     */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun rows(database: String, table: String): Long {
        val file = RuntimeEnvironment.getApplication().getDatabasePath(database)
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use {
            android.database.DatabaseUtils.queryNumEntries(it, table)
        }
    }

    fun notificationManager() =
        RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE) as android.app.NotificationManager

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 50 ms and idles the main looper each time so that posted work can run. Gives
     * null once millis have passed.
     */
    private fun <T> waitFor(millis: Long, value: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
