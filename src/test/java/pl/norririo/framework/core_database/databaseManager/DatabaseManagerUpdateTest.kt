/*
 * Drives TreespotDatabaseManager's update against a local GuideServer under Robolectric, after the
 * same start-up sequence the app uses: Core.appContext, then DatabaseApplication, then the manager
 * with one configuration pointing at the server. Each update runs on a single worker thread and
 * records the TaskState values it reports, so the test can tell a real download from a skipped
 * one. Three calls share the manager's memory: the first downloads and stores the server time, the
 * second sees the same time and skips, and the third fails on a closed port and leaves the stored
 * time unchanged.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import org.robolectric.RuntimeEnvironment
import guideserver.GuideServer
import java.net.ServerSocket
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_database.updater.TreespotDatabaseUpdater
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/** The guide database manager as the app starts it: update decision against the server's times, build from the zip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseManagerUpdateTest {

    /**
     * Port 0 lets the server take any free port; tearDown stops it and the worker after each test.
     */
    private val server = GuideServer.start(port = 0)
    private val app = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        worker.shutdownNow()
        server.stop()
    }

    /**
     * Runs updateFromApi off the test thread and blocks for its Boolean; the ExecutionException is
     * unwrapped so callers see the update's own exception, such as the IOException from the
     * unreachable server.
     */
    private fun update(baseUrl: String, states: MutableList<TaskState>): Boolean =
        try {
            worker.submit(Callable {
                TreespotDatabaseManager.updateFromApi({ states += it }, createDefaultRetrofit(baseUrl, app, false))
            }).get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }

    @Test
    fun updatesOnlyWhenServerTimeDiffersAndBuildsFromArchive() {
        // as TreespotApplication.onCreate does
        Core.appContext = app
        DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
        TreespotDatabaseManager.initialize(
            DatabaseManagerInitializator(app, listOf(DatabaseConfiguration(apiBaseAddress = server.baseUrl, databaseInterferers = emptyList())))
        )
        // The stored time starts at 0, so any positive server time counts as different and forces
        // the first download.
        val memory = TreespotDatabaseManager.memory
        assertEquals(0L, memory.lastModifiedTime)

        // server newer than the empty local data: downloaded, saved into SQLite, times stored
        val first = mutableListOf<TaskState>()
        assertTrue(update(server.baseUrl, first))
        assertTrue(TreespotDatabaseUpdater.downloadTask in first)
        val serverTime = memory.lastModifiedTime
        assertTrue(serverTime > 0)
        val database = TreespotDatabaseManager.currentDatabase
        assertTrue(database.currentState.dataReady)
        database.treespotDatabaseHelper.readableDatabase.rawQuery("SELECT count(*) FROM city", null).use {
            it.moveToFirst(); assertTrue(it.getInt(0) > 0)
        }
        assertTrue(memory.isDatabaseDataSaved(database.databaseConfiguration.dataBaseName))

        // same time on the server: nothing downloaded
        val second = mutableListOf<TaskState>()
        assertFalse(update(server.baseUrl, second))
        assertTrue(TreespotDatabaseUpdater.updateNotNeededTask in second)
        assertFalse(TreespotDatabaseUpdater.downloadTask in second)

        // server unreachable: the failure reaches the task (which retries), stored times untouched
        val closedPort = ServerSocket(0).use { it.localPort }
        val failed = runCatching { update("http://127.0.0.1:$closedPort/", mutableListOf()) }
        assertTrue(failed.exceptionOrNull() is java.io.IOException)
        assertEquals(serverTime, memory.lastModifiedTime)
    }
}
