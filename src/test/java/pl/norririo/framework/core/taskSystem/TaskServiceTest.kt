/*
 * Runs NotificationExecuteBackgroundTaskService under Robolectric with scripted tasks and checks
 * ordering, progress reporting, failure handling, retry through the notification's action, and
 * refusal when offline. The nested Service reads its task list and emitter from the companion, so
 * each test sets tasks before starting it, and setUp replaces the emitter and clears executed.
 * Subscribers collect task and service states into synchronized lists because the service works
 * off the test thread. waitFor polls those lists until the expected state shows up.
 */
package pl.norririo.framework.core.taskSystem

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.DOWNLOAD_AUDIO_TASK
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.DOWNLOAD_PICTURES_TASK
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.UPDATE_DATABASE_TASK
import pl.norririo.library.mvvm.architecture.error.NoInternetException
import pl.norririo.library.translationsLibrary.R

/** The background task service: ordering by weight, progress keyed by task, failures, retry, refusal offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskServiceTest {

    /**
     * important maps to breakExecutionIfFails and internet to needsInternetConnection; failures
     * counts how many runs throw before one succeeds.
     */
    class Task(
        type: TreespotTaskConstants, important: Boolean = false, internet: Boolean = false,
        private var failures: Int = 0,
    ) : BackgroundTask(type, breakExecutionIfFails = important, needsInternetConnection = internet) {
        override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
            executed += serviceTask.key
            // The counter is compared, then decremented: with failures = 1 the first run throws
            // and the second passes, because 0 > 0 is false.
            if (failures-- > 0) throw java.io.IOException("failed")
            // A step of 1 out of 4 is read back as a progress of 25.
            receiver(TaskState(message = "working").apply { setProgress(1, 4) })
        }
    }

    /**
     * The emitter is read from the companion on each access, so the service always uses the one
     * setUp just created; the notification id 7 is the one the retry test inspects.
     */
    class Service : NotificationExecuteBackgroundTaskService() {
        override val emitter: TaskEmitter get() = TaskServiceTest.emitter
        override val notificationProvider: (String) -> NotificationCompat.Builder =
            { NotificationCompat.Builder(this, it).setSmallIcon(android.R.drawable.ic_dialog_info) }
        override val channelName = "update"
        override val UPDATE_NOTIFICATION_ID = 7
        /**
         * Every scripted task is returned here, and the extras then decide which tasks run and in
         * what order.
         */
        override fun loadTaskList(extras: Bundle): List<BackgroundTask> = tasks
    }

    companion object {
        val executed: MutableList<String> = Collections.synchronizedList(mutableListOf())
        var tasks: List<BackgroundTask> = emptyList()
        lateinit var emitter: TaskEmitter
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val states = Collections.synchronizedList(mutableListOf<TaskState>())
    private val serviceStates = Collections.synchronizedList(mutableListOf<TaskServiceState>())

    @Before
    fun setUp() {
        Core.appContext = app
        executed.clear()
        // A fresh emitter each test keeps subscribers from earlier tests from collecting this
        // test's states.
        emitter = object : TaskEmitter() {}
        emitter.emitter.subscribe { states += it }
        emitter.observeServiceState.subscribe { serviceStates += it }
    }

    private fun start(extras: Bundle): Service {
        val intent = Intent(app, Service::class.java).putExtras(extras)
        // create() followed by startCommand with start id 1 begins processing the ordered tasks.
        return Robolectric.buildService(Service::class.java, intent).create().startCommand(0, 1).get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException after 10 s and puts what ran and the service
            // states in the message.
            check(System.currentTimeMillis() < end) { "timed out; executed $executed, states $serviceStates" }
            Thread.sleep(20)
        }
    }

    @Test
    fun runsOrderedTasksByWeightAndGoesOnAfterMinorFailure() {
        // Audio has weight 3 and update weight 1, and pictures is not ordered. Audio runs first
        // and fails once, then update runs and reports the only progress.
        tasks = listOf(Task(UPDATE_DATABASE_TASK), Task(DOWNLOAD_PICTURES_TASK), Task(DOWNLOAD_AUDIO_TASK, failures = 1))
        start(Bundle().putServiceTask(DOWNLOAD_AUDIO_TASK, 3).putServiceTask(UPDATE_DATABASE_TASK, 1))
        waitFor { serviceStates.lastOrNull() == TaskServiceState.IDLE }
        // heavier first, the task not ordered left out, a failure of a minor task does not stop the queue
        assertEquals(listOf(DOWNLOAD_AUDIO_TASK.key, UPDATE_DATABASE_TASK.key), executed.toList())
        val progress = states.single { it.message == "working" }
        assertEquals(UPDATE_DATABASE_TASK.key, progress.taskKey)
        assertEquals(25, progress.progress)
        assertTrue(states.any { it.message == app.getString(R.string.error_occurred) })
    }

    @Test
    fun importantFailureStopsQueueAndRetryRunsTheRestInOrder() {
        // The important update task fails its first run, so the queue stops after it.
        tasks = listOf(Task(UPDATE_DATABASE_TASK, important = true, failures = 1), Task(DOWNLOAD_PICTURES_TASK), Task(DOWNLOAD_AUDIO_TASK))
        start(Bundle().putServiceTask(ServiceTaskConstants.START_ALL))
        waitFor { serviceStates.any { it is TaskServiceState.ERROR } }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The retry intent is the saved intent behind the "try again" action on notification 7,
        // polled until that action appears.
        val retry = run {
            var action: android.app.Notification.Action? = null
            waitFor {
                action = shadowOf(manager).getNotification(7)?.actions
                    ?.firstOrNull { it.title == app.getString(R.string.try_again) }
                action != null
            }
            shadowOf(action!!.actionIntent).savedIntent
        }
        assertEquals(listOf(UPDATE_DATABASE_TASK.key), executed.toList())

        executed.clear()
        serviceStates.clear()
        // The same Task objects are reused, so update's failure is already spent and all three now
        // run in list order.
        Robolectric.buildService(Service::class.java, retry).create().startCommand(0, 2)
        waitFor { serviceStates.lastOrNull() == TaskServiceState.IDLE }
        assertEquals(listOf(UPDATE_DATABASE_TASK.key, DOWNLOAD_PICTURES_TASK.key, DOWNLOAD_AUDIO_TASK.key), executed.toList())
        assertTrue(states.any { it.message == app.getString(R.string.attempt_to_resume_update) })
    }

    @Test
    fun taskNeedingInternetIsRefusedOffline() {
        // With no active network, the task needing internet is refused before it runs.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        tasks = listOf(Task(UPDATE_DATABASE_TASK, important = true, internet = true))
        start(Bundle().putServiceTask(UPDATE_DATABASE_TASK))
        // Two errors are expected: the first is the refusal with code 503, and the last carries
        // NoInternetException.
        waitFor { serviceStates.count { it is TaskServiceState.ERROR } >= 2 }
        assertTrue(executed.isEmpty())
        val refused = serviceStates.filterIsInstance<TaskServiceState.ERROR>().first()
        assertEquals(503, refused.errorCode)
        assertTrue(serviceStates.filterIsInstance<TaskServiceState.ERROR>().last().requestFailure.error is NoInternetException)
        assertTrue(states.any { it.message == app.getString(R.string.no_internet_connection) })
    }
}
