/*
 * Runs the app's route-planner top panel view model end to end under Robolectric, against a guide
 * server started once for the class. The server's base URL reaches the app through a system
 * property and, as the routing address, through a fake settings repository. Before each test, Koin
 * starts with the app's own HTTP client, feature flags and cached route finder definitions; it is
 * stopped after. Tests choose points on labels and wait on LiveData state and recorded flow events
 * by advancing the main looper. A collector acting for the activity forwards each
 * StartFindingRoute to findRouteFor, so routes are really requested.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.os.Looper
import guideserver.GuideServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import pl.norririo.framework.core.init.Core
import org.junit.BeforeClass
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.configuration.MainMapModuleInvokeClosure1x3
import pl.norririo.componentMainMap.features.findRoute.findRouteSearchSource.FindRouteSearchSourceFactory
import pl.norririo.library.coroutineLocation.CoroutineLocationInitializer
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.coroutinePermission.CoroutinePermissionsInitializer
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidLocationProvider
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.treespot.bydgoszcz.AppModuleInvokeClosure1x1
import pl.norririo.treespot.bydgoszcz.AppModuleInvokeClosure1x13
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.LocationRequests
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import routing.core.type.RouteType

/** The route planner's top panel as the app builds it (MainMapModule), finding routes at the guide server's routing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FindRoutePanelTest {
    companion object {
        lateinit var server: GuideServer

        /**
         * Port 0 lets the server take a free port. The property is set before any test, so code
         * that reads treespot.server finds the running server.
         */
        @BeforeClass @JvmStatic fun startServer() {
            server = GuideServer.start(port = 0)
            System.setProperty("treespot.server", server.baseUrl)
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * Unconfined, so recorders and forwarding collectors start at once on the calling thread.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After fun end() = scope.cancel()


    /**
     * Polls the condition, advancing the main looper's clock by 100 ms and sleeping 20 ms between
     * checks, so posted delays and background work can both progress. After 15 s by default it
     * throws an AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, timeoutMs: Long = 15000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!ok()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20)
        }
    }

    /**
     * Starts collecting at once and returns the live list, which keeps growing until the scope is
     * cancelled after the test.
     */
    private fun <T> Flow<T>.record(): List<T> = CopyOnWriteArrayList<T>().also { list -> scope.launch { collect { list.add(it) } } }

    /**
     * Three nearby city-centre points are used for found routes. farAway is the point for which
     * the second test expects the routing to fail.
     */
    private val opera = LatLng.create(53.1248, 18.0066)
    private val oldMarket = LatLng.create(53.1219, 18.0006)
    private val cathedral = LatLng.create(53.1224, 17.999)
    private val farAway = LatLng.create(53.30, 18.40)

    /**
     * Sets up the permission and location libraries that the location provider in panel() relies
     * on.
     */
    @Before fun koin() {
        val app = RuntimeEnvironment.getApplication()
        CoroutinePermissionsInitializer().create(app)
        CoroutineLocationInitializer().create(app)
        // as App.onCreate
        Core.APP_ID = "guide.example"
        Core.APP_VERSION = "3.0.12"
        Core.appContext = app
        // the guide's settings as synced from the server (guide.json): the routing address
        val settings = object : SettingsRepository {
            // Only the routing URL key is answered, as the server's base URL plus routes; every
            // other key gives null.
            override suspend fun getValue(key: String) = if (key == "app-routing-url") server.baseUrl + "routes" else null
        }
        startKoin {
            androidContext(app)
            modules(module {
                single<SettingsRepository> { settings }
                // The app's own definitions, so the panel uses the real HTTP client, feature flags
                // and route finder.
                single<HttpClient>(definition = AppModuleInvokeClosure1x13)
                single<FeatureFlags>(definition = AppModuleInvokeClosure1x1)
                single<CacheRouteFinder>(definition = MainMapModuleInvokeClosure1x3)
            })
        }
    }

    @After fun stop() = stopKoin()

    // as MainMapModule builds it (its search sources need the guide database: only the route planner's own source here)
    private fun panel(): AppFindRouteTopPanelViewModel = AppFindRouteTopPanelViewModel(
        searchEngine = SearchRepositoryAssembler().withSource(FindRouteSearchSourceFactory(), NoLimit).create(),
        locationProvider = AndroidLocationProvider(locationRequest = LocationRequests.fastLocationRequest, suspendPermissions = CoroutinePermissions.instance),
        cacheRouteFinder = GlobalContext.get().get(),
        featureFlags = GlobalContext.get().get(),
    ).also { it.stateData.observeForever { } }

    /**
     * Opens the search on label id and waits until the search view is querying for that label. It
     * then selects a custom result named p<id> at the position and waits until the label holds it,
     * because both steps complete asynchronously.
     */
    private fun AppFindRouteTopPanelViewModel.choose(id: Int, position: LatLng) {
        moveSearchViewTo(id, null)
        waitFor("search view at $id") { (stateData.value?.searchViewState as? SearchViewState.Queering)?.connectedId == id }
        selectResult(SearchNavigationResult.CustomSearchResult(position = position, name = "p$id"))
        waitFor("label $id chosen") { (stateData.value?.states?.get(id)?.selectedResult as? SearchNavigationResult.CustomSearchResult)?.position == position }
    }

    /**
     * Chosen positions sorted by label id, with null for a label that has nothing chosen or a
     * result that is not custom.
     */
    private fun AppFindRouteTopPanelViewModel.positions() = stateData.value!!.states.toSortedMap().values.map {
        (it.selectedResult as? SearchNavigationResult.CustomSearchResult)?.position
    }

    @Test
    fun pointsAddedSwappedRemovedAndTheRouteFound() {
        val panel = panel()
        // Recorders start before initialize, so no early event is lost.
        val events = panel.viewEvent.record()
        val appEvents = panel.appRouteEventsFlow.record()
        // as MainMapFeatureActivity: a complete sketch starts the search
        scope.launch { panel.viewEvent.collect { if (it is FindRouteTopPanelViewEvent.StartFindingRoute) panel.findRouteFor(it.specification) } }

        // Two empty labels: while nothing is chosen, no label may be added.
        panel.initialize(listOf(1, 2))
        waitFor("labels") { panel.stateData.value?.states?.keys == setOf(1, 2) }
        assertFalse(panel.canAddNewLabel())
        panel.choose(1, opera)
        // One chosen point is not enough, so no search has started yet.
        assertTrue(events.none { it is FindRouteTopPanelViewEvent.StartFindingRoute })
        panel.choose(2, oldMarket)
        assertEquals(listOf(opera, oldMarket), panel.positions())
        waitFor("route found") { panel.stateData.value?.panelState is FindRoutePanelState.Success }
        val success = panel.stateData.value!!.panelState as FindRoutePanelState.Success
        // both default route types found, foot first
        assertEquals(listOf(RouteType.FOOT, RouteType.TREKKING_BIKE), success.allTypes.map { it.navigationType })
        assertEquals(RouteType.FOOT, success.selectedType.navigationType)
        assertTrue(success.selectedType.distance.inMeters in 400.0..1500.0)
        // The app-level event carries the selected FOOT trace, with the bike trace as its only
        // alternative. The last such event is taken because more may arrive.
        waitFor("designated route") { appEvents.any { it is AppFindRouteTopPanelEvent.DesignatedNewRoute } }
        val designated = appEvents.filterIsInstance<AppFindRouteTopPanelEvent.DesignatedNewRoute>().last()
        assertEquals(RouteType.FOOT, designated.trace.navigationType)
        assertEquals(listOf(RouteType.TREKKING_BIKE), designated.alternativeTraces.map { it.navigationType })
        // The found trace starts at the first chosen point, to within 0.001 degrees of latitude.
        assertEquals(opera.latitude, designated.trace.trace.first().latitude, 1e-3)

        // two points chosen: a third may be added; it is empty, so no search until it is chosen
        assertTrue(panel.canAddNewLabel())
        panel.addNewLabel(3)
        waitFor("third label") { panel.stateData.value?.states?.size == 3 }
        // Adding is refused again while the new label stays empty.
        assertFalse(panel.canAddNewLabel())
        // The last event emitted must cancel the running search.
        waitFor("search cancelled") { events.last() is FindRouteTopPanelViewEvent.CancelFindingRoute }
        panel.choose(3, cathedral)

        // Swapping labels 1 and 3 turns opera, oldMarket, cathedral into cathedral, oldMarket,
        // opera.
        panel.swap(1, 3)
        waitFor("swapped") { panel.positions() == listOf(cathedral, oldMarket, opera) }
        // Snapshot taken right after the swap; below it is only checked to be non-empty.
        val searches = events.filterIsInstance<FindRouteTopPanelViewEvent.StartFindingRoute>()
        // Waits for a newer search whose points follow the swapped order.
        waitFor("search of the swapped points") {
            events.filterIsInstance<FindRouteTopPanelViewEvent.StartFindingRoute>().last().specification.points.map { it.position } ==
                listOf(cathedral, oldMarket, opera)
        }
        assertTrue(searches.isNotEmpty())

        // a cleared label: the chosen points move up, the empty one goes last
        panel.clearLabel(1)
        // Clearing label 1 of cathedral, oldMarket, opera gives oldMarket, opera, null.
        waitFor("cleared") { panel.positions() == listOf(oldMarket, opera, null) }
        // Label 3 is now the empty one, so removing it keeps both chosen points on labels 1 and 2.
        panel.removeLabel(3)
        waitFor("removed") { panel.stateData.value?.states?.keys == setOf(1, 2) }
        assertEquals(listOf(oldMarket, opera), panel.positions())

        // choosing another route type is passed on to the activity
        panel.changeNavigationType(RouteType.TREKKING_BIKE)
        // The panel only emits ChangeNavigationType; the next line reports the change back, as the
        // activity would.
        waitFor("route type") { events.any { it is FindRouteTopPanelViewEvent.ChangeNavigationType && it.navigationType == RouteType.TREKKING_BIKE } }
        panel.navigationTypeChanged(RouteType.TREKKING_BIKE)
        // A route was found for the current points, so a loader exists for the last specification.
        assertTrue(panel.mapRouteLoaderForLastSpecification() != null)
    }

    @Test
    fun routeNotFoundShowsTheErrorAndRetries() {
        val panel = panel()
        val events = panel.viewEvent.record()
        scope.launch { panel.viewEvent.collect { if (it is FindRouteTopPanelViewEvent.StartFindingRoute) panel.findRouteFor(it.specification) } }
        panel.initialize(listOf(1, 2))
        waitFor("labels") { panel.stateData.value?.states?.keys == setOf(1, 2) }
        panel.choose(1, opera)
        // This pair of points makes the routing fail.
        panel.choose(2, farAway)
        // the routing answers 404 "no route": the panel shows the error with its retry
        waitFor("error shown") { panel.stateData.value?.panelState is FindRoutePanelState.Error }
        val error = panel.stateData.value!!.panelState as FindRoutePanelState.Error
        // Both texts are generic resources from the translations library.
        assertEquals(Text.Resource(TranslationsR.string.error_occurred), error.errorText)
        assertEquals(Text.Resource(TranslationsR.string.try_again), error.retryText)

        // Counted before the retry, which must emit exactly one more StartFindingRoute.
        val before = events.count { it is FindRouteTopPanelViewEvent.StartFindingRoute }
        panel.findRouteRetryRequested()
        waitFor("retried") { events.count { it is FindRouteTopPanelViewEvent.StartFindingRoute } == before + 1 }
    }
}
