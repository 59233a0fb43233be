/*
 * Drives the offline vector map through the app's startup steps and follows its lifecycle:
 * download, extraction, tiles served by the local HTTP server, removal. Before each test a
 * GuideServer runs on a free port and the framework globals point at it. The guide database is
 * then created and filled from that server's API, and Koin starts with the app, repository,
 * local-server and offline-map modules. State is polled with await, which also runs the
 * Robolectric main looper, and the local server is probed with plain HTTP requests.
 */
package pl.norririo.componentOfflineMap

import android.app.Application
import guideserver.GuideServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.componentOfflineMap.configuration.OfflineMapComponent
import pl.norririo.componentOfflineMap.configuration.OfflineMapContextInitializator
import pl.norririo.componentOfflineMap.directory.VectorMapTilesDirectory
import pl.norririo.componentOfflineMap.downloader.Progress
import pl.norririo.componentOfflineMap.downloader.VectorTilesDownloadStatus
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.treespot.bydgoszcz.AppModule
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonUi.server.LocalServer
import pl.norririo.treespot.commonUi.server.LocalServerModule
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule

/**
 * The offline vector map as the app starts it (guide database with the map's address, OfflineMapComponent's modules and
 * global listeners, the one local server): download -> unzip -> served by the local server -> removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineMapTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: GuideServer

    /**
     * Order matters: the globals and the context initializer come first, the database is created
     * before it is updated from the API, and Koin starts last so its modules find both.
     */
    @Before
    fun startAsTheAppDoes() {
        server = GuideServer.start(port = 0)
        Core.appContext = app
        Core.APP_ID = "guide.example"; Core.APP_VERSION = "3.0.12"
        TreespotApplication.application = app
        TreespotApplication.baseUrl = server.baseUrl
        OfflineMapContextInitializator().create(app) // androidx.startup's, as the manifest declares it
        DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(app,
            listOf(DatabaseConfiguration(apiBaseAddress = server.baseUrl, databaseInterferers = listOf(PlannerInterferer)))))
        TreespotDatabaseManager.createDatabase()
        // The API update runs on its own thread, and get() blocks setup until it finishes; any
        // exception it threw is rethrown here.
        Executors.newSingleThreadExecutor().let { worker ->
            worker.submit<Boolean> { TreespotDatabaseManager.updateFromApi({}, createDefaultRetrofit(server.baseUrl, app, false)) }.get()
            worker.shutdown()
        }
        startKoin {
            androidContext(app)
            modules(listOf(AppModule(), AppNavRepositoryModule(), LocalServerModule()) + OfflineMapComponent.modules)
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls every 20 ms for up to 20 s and returns the first value accepted by ok. Between reads
     * it idles the main looper so that main-thread work can update the state. On timeout it throws
     * an AssertionError carrying the last value.
     */
    private fun <T> await(what: String, read: () -> T, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        var value = read()
        while (!ok(value)) {
            if (System.currentTimeMillis() > end) throw AssertionError("$what timed out; last: $value")
            Thread.sleep(20)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            value = read()
        }
        return value
    }

    /**
     * Returns only the HTTP status from the app's local server port; disconnect runs even if
     * reading the code throws.
     */
    private fun status(path: String): Int =
        (URL("http://127.0.0.1:${AppConstants.serverPort}/$path").openConnection() as HttpURLConnection).run {
            try { responseCode } finally { disconnect() }
        }

    @Test
    fun mapIsDownloadedUnzippedServedLocallyAndRemoved() {
        val koin = GlobalContext.get()
        // The global listeners and the local server must be running before the view model is used.
        OfflineMapComponent.initializeGlobalListeners(kotlinx.coroutines.GlobalScope)
        koin.get<LocalServer>().start()

        val viewModel = koin.get<VectorTilesViewModel>()
        assertTrue("not downloaded", await("idle", { viewModel.stateFlow.value }) { it.idle }.idle)

        val seen = java.util.Collections.synchronizedList(mutableListOf<Any?>())
        // the downloader's states as they come (the view model maps them on the main thread)
        val watcher = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            koin.get<pl.norririo.componentOfflineMap.downloader.VectorTilesDownloader>().statusFlow.collect { seen += (it as? VectorTilesDownloadStatus.Downloading)?.progress ?: it?.javaClass?.simpleName }
        }
        runBlocking { viewModel.download().join() }
        val ready = await("ready", { viewModel.stateFlow.value }) { it.isReadyToUse }
        // The watcher is cancelled before the assertion so that the list stops growing.
        watcher.cancel()
        // After nulls and Indeterminate are dropped, exactly one determinate value, 100, may
        // appear before the named states.
        assertEquals("download with its progress, then unzipping", listOf(Progress.Determinate(100), "Downloaded", "Extracting", "Success"), seen.filterNotNull().filter { it != Progress.Indeterminate })
        assertTrue(!ready.showError)

        val tiles = koin.get<VectorMapTilesDirectory>().tilesDirectory
        // Any .pbf file under the tiles directory serves as a probe; its relative path with
        // forward slashes is the URL path under tiles/.
        val tile = tiles.walk().first { it.isFile && it.name.endsWith(".pbf") }
        assertEquals(200, status("tiles/" + tile.relativeTo(tiles).invariantSeparatorsPath))
        assertEquals(404, status("tiles/0/0/missing.pbf"))

        runBlocking { viewModel.remove().join() }
        assertTrue("not downloaded again", await("removed", { viewModel.stateFlow.value }) { it.idle && !it.isReadyToUse }.idle)
        // After removal the same path that gave 200 must give 404.
        assertEquals(404, status("tiles/" + tile.relativeTo(tiles).invariantSeparatorsPath))
    }
}
