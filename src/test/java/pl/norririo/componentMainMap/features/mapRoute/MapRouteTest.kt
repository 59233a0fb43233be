/*
 * Tests the main map's route detail against a local guide server, started once per class on a free
 * port. The tests cover a route found through the routing URL that a stub settings repository
 * points at that server, the handler's result or null for each route action, and the events each
 * navigation action emits. They also check the GPX text written to the public Downloads folder and
 * the map legend read from a setting. Before each test Koin starts with only the settings stub and
 * the app's own HttpClient and CacheRouteFinder definitions, and it stops after each test, so no
 * test sees singletons built by another. The setting values are lambdas invoked on every read, so
 * a test can replace or remove one and later reads see the change.
 */
package pl.norririo.componentMainMap.features.mapRoute

import android.os.Environment
import com.github.michaelbull.result.Ok
import guideserver.GuideServer
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import pl.norririo.componentMainMap.configuration.MainMapModuleInvokeClosure1x3
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.map.legend.repository.LegendRepository
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandler
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteActionHandlerResult
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.componentMainMap.features.map.MainMapFeatureEvent
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationAction
import pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action.MapRouteNavigationActionHandler
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.bydgoszcz.AppModuleInvokeClosure1x13
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.library.units.distance.meters
import routing.core.type.RouteType
import routing.points.RoutingPoint
import routing.points.RoutingPointOrigin

/** The main map's route detail: a route found at the guide's routing, its actions, the GPX download; the map legend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapRouteTest {
    /**
     * Shared by all tests of the class and assigned in startServer before any of them runs.
     */
    companion object {
        lateinit var server: GuideServer

        @BeforeClass @JvmStatic fun startServer() {
            // Port 0 lets the system pick a free port; the routing URL lambda reads server.baseUrl
            // only when it is invoked, so the URL follows whatever port was picked.
            server = GuideServer.start(port = 0)
        }

        /**
         * Runs once, after every test of the class has finished.
         */
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    // the guide's settings as synced from the server (stubs/guideserver/data/guide.json)
    private val settingValues = mutableMapOf(
        "app-routing-url" to { server.baseUrl + "routes" },
        "app-map-legend" to { """{"sections":[{"title":"Trasy","items":[{"label":"Trasy piesze","img":"media/category/31/icon-s.png"}]},{"title":null,"items":[]}]}""" },
    )
    private val settings = object : SettingsRepository {
        // Gives null for any key missing from the map, and invokes the stored lambda on each call
        // instead of caching its result.
        override suspend fun getValue(key: String) = settingValues[key]?.invoke()
    }

    @Before fun koin() {
        // Robolectric's application for the current test, used both as the Android context and as
        // the app references below.
        val app = RuntimeEnvironment.getApplication()
        // as App.onCreate
        Core.APP_ID = "guide.example"
        Core.APP_VERSION = "3.0.12"
        // Core and TreespotApplication hold process-wide references, so they are filled before
        // Koin starts and before any code under test reads them.
        Core.appContext = app
        TreespotApplication.application = app
        // startKoin throws when a Koin context is already running, which is why stop() must run
        // after every test.
        startKoin {
            androidContext(app)
            // Only these three definitions exist, so anything else the code under test asks Koin
            // for fails to resolve.
            modules(module {
                single<SettingsRepository> { settings }
                // Uses the app's own HttpClient definition, so requests to the local server go
                // through the same client setup as in the app.
                single<HttpClient>(definition = AppModuleInvokeClosure1x13)
                single<CacheRouteFinder>(definition = MainMapModuleInvokeClosure1x3)
            })
        }
    }

    /**
     * Without this, the next test's startKoin would fail because the context would still be
     * running.
     */
    @After fun stop() = stopKoin()

    /**
     * JUnit 4 builds a new test instance for each test, so every test gets its own handler.
     */
    private val handler = MapRouteActionHandler()

    /**
     * The last statement returns Unit, so runBlocking's result is Unit and the method keeps the
     * void signature JUnit 4 requires.
     */
    @Test
    fun foundRouteLoadedWithItsActionsAndGpxWritten() = runBlocking {
        val opera = LatLng.create(53.1248, 18.0066)
        val oldMarket = LatLng.create(53.1219, 18.0006)
        // Two points picked on the map: from the opera to the old market.
        val specification = FindRouteSpecification(listOf(opera, oldMarket).map { RoutingPoint(it, RoutingPointOrigin.MAP) })
        // The loader reaches the routing service through the "app-routing-url" setting, which
        // points at the local guide server.
        val loaded = FindRouteMapRouteLoader(RouteType.FOOT, specification, saveTripsEnabled = true).load()
        // If the load returns an error instead of Ok, this cast throws and the test fails there.
        val route = (loaded as Ok).value
        assertTrue(route.id is MapRoute.Id.Designated)
        assertEquals(RouteType.FOOT, route.routeType)
        // More points than the two requested ones show that the route follows a path between them
        // instead of joining the ends directly.
        assertTrue(route.points.size >= 3)
        // The ends need only lie near the requested points: 1e-3 degrees of latitude is about 111
        // m.
        assertEquals(opera.latitude, route.points.first().latitude, 1e-3)
        assertEquals(oldMarket.latitude, route.points.last().latitude, 1e-3)
        // Both the set of actions and their order are fixed for a found route.
        assertEquals(listOf(MapRouteAction.Navigate, MapRouteAction.DownloadGpx, MapRouteAction.Save), route.actions)

        // handle gives a result object for each action that applies and null for any that doesn't.
        assertTrue(handler.handle(MapRouteAction.Navigate, route) is MapRouteActionHandlerResult.ShowNavigationPicker)
        assertTrue(handler.handle(MapRouteAction.Save, route) is MapRouteActionHandlerResult.SaveOrEditRoute)
        // a found route is no guide item: it can't be a favourite nor shared, nor edited before it is saved
        assertNull(handler.handle(MapRouteAction.AddToFavourite, route))
        assertNull(handler.handle(MapRouteAction.Share, route))
        assertNull(handler.handle(MapRouteAction.Edit, route))

        // navigation requested on the found route: it starts at once along its points, no direction to choose
        val navigation = navigationEvents(route, MapRouteNavigationAction.OnRoute).single() as MainMapFeatureEvent.StartNavigation
        // distinct() drops repeated coordinate pairs and keeps the first of each in order, so the
        // trace must equal the route's points with duplicates removed.
        assertEquals(route.points.map { it.latitude to it.longitude }.distinct(),
            navigation.navigation.routeForNavigation.trace.map { it.latitude to it.longitude })
        assertFalse(navigation.canBeReversed)
        // to its end: the planner opens from the user's location to the last point, the route kept to come back to
        val toEnd = navigationEvents(route, MapRouteNavigationAction.ToEnd).single() as MainMapFeatureEvent.StartFindingRouteAndSaveToCache
        // The planner starts from the user's location instead of from any point of the route.
        assertEquals(SearchNavigationResult.Location.MyLocation, toEnd.panelDescription.start)
        // The 1e-9 tolerance only absorbs floating rounding, so the destination must be exactly
        // the route's last point.
        assertEquals(route.points.last().latitude, (toEnd.panelDescription.destination as SearchNavigationResult.CustomSearchResult).position.latitude, 1e-9)
        // Unlike ToEnd, the Google Maps hand-off targets the route's first point.
        val google = navigationEvents(route, MapRouteNavigationAction.ByGoogleMaps).single() as MainMapFeatureEvent.StartGoogleMaps
        assertEquals(route.points.first().latitude, google.destination.latitude, 1e-9)

        val gpx = handler.handle(MapRouteAction.DownloadGpx, route) as MapRouteActionHandlerResult.SaveGpx
        assertEquals(route.name + ".gpx", gpx.gpxName)
        // The trailing space in the pattern matches only the opening tags of track or route
        // points, so each point of the route must be written exactly once.
        assertEquals(route.points.size, Regex("<(trkpt|rtept) ").findAll(gpx.gpxString).count())
        // The second point's latitude must appear as an attribute in its Kotlin Double text form.
        assertTrue(gpx.gpxString.contains("lat=\"${route.points[1].latitude}\""))

        // GpxFile (MainMapFeatureEvent.SaveGpxOnPhone) writes it to the Downloads, named once with .gpx
        val app = RuntimeEnvironment.getApplication()
        // as on a device, the public Downloads folder lies in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // This writes through the real app context, so the file lands in the directory that was
        // just redirected.
        GpxFile(gpx.gpxName, gpx.gpxString).saveInDownloads(app)
        @Suppress("DEPRECATION")
        val file = java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), route.name + ".gpx")
        // The file must hold exactly the handler's GPX text, not a reformatted version of it.
        assertEquals(gpx.gpxString, file.readText())
    }

    /**
     * A route with a guide (Treespot) id behaves differently from a found route for favourites,
     * sharing, saving and navigation.
     */
    @Test
    fun favouriteToggledOnAGuideTrip() = runBlocking {
        // Most fields are empty or zero because the actions checked first read only the id and the
        // action list.
        val trip = MapRoute(
            id = MapRoute.Id.Treespot(ItemId(301)), name = "Bulwary nad Brdą", photos = emptyList(), multimedia = emptyList(),
            duration = kotlin.time.Duration.ZERO, length = 1000.meters, points = emptyList(),
            pois = emptyList(), stages = emptyList(), actions = listOf(MapRouteAction.Navigate, MapRouteAction.AddToFavourite),
            description = "", navigationInstructions = emptyList(), routeType = RouteType.FOOT, inCategories = emptyList(), parameters = emptyList(),
        )
        // Adding to favourites carries the guide item's id, 301 here.
        val added = handler.handle(MapRouteAction.AddToFavourite, trip) as MapRouteActionHandlerResult.AddItemToFavourites
        assertEquals(ItemId(301), added.treespotId)
        // as MainMapAndroidViewModel: the action becomes "remove from favourites" in its place
        val switched = trip.withSwitched(MapRouteAction.AddToFavourite, MapRouteAction.RemoveFromFavourite)
        // The switched action takes the old one's place, so Navigate stays first.
        assertEquals(listOf(MapRouteAction.Navigate, MapRouteAction.RemoveFromFavourite), switched.actions)
        val removed = handler.handle(MapRouteAction.RemoveFromFavourite, switched) as MapRouteActionHandlerResult.RemoveItemFromFavourites
        // Removal reads the same id from the switched route.
        assertEquals(ItemId(301), removed.treespotId)
        assertEquals(ItemId(301), (handler.handle(MapRouteAction.Share, trip) as MapRouteActionHandlerResult.ShareTreespotItem).treespotId)
        // Save applies only to found routes; for a guide trip it gives null.
        assertNull(handler.handle(MapRouteAction.Save, trip))
        // navigation on a guide trip first asks for its direction
        val trip2 = trip.copy(points = listOf(53.1248 to 18.0066, 53.1233 to 18.0005).map { MapPoint.from(LatLngAlt.create(it.first, it.second)) })
        // Two points are given so the navigation handler has a trace to offer in both directions.
        assertTrue(navigationEvents(trip2, MapRouteNavigationAction.OnRoute).single() is MainMapFeatureEvent.StartNavigationDialog)
    }

    /**
     * Runs one navigation action and returns what it emitted, read from the flow's replay cache
     * instead of collected, so no collector has to run while the handler emits.
     */
    private suspend fun navigationEvents(route: MapRoute, action: MapRouteNavigationAction): List<MainMapFeatureEvent> {
        val flow = EventFlow<MainMapFeatureEvent>()
        MapRouteNavigationActionHandler(flow).handle(action, route)
        // Entries whose peekObject gives null are dropped from the list.
        return flow.replayCache.mapNotNull { it.peekObject() }
    }

    @Test
    fun legendSections() = runBlocking {
        // !! fails the test right here if the legend setting can't be read.
        val legend = LegendRepository(settings).get()!!
        // A section whose title is null is kept, not dropped.
        assertEquals(listOf("Trasy", null), legend.sections.map { it.title })
        assertEquals("Trasy piesze", legend.sections.first().items.single().label)
        // The item's "img" field is read as imageUrlPart, unchanged.
        assertEquals("media/category/31/icon-s.png", legend.sections.first().items.single().imageUrlPart)
        // no legend, or one that can't be read: none shown
        settingValues["app-map-legend"] = { " " }
        // A blank setting gives no legend instead of throwing.
        assertNull(LegendRepository(settings).get())
        settingValues["app-map-legend"] = { """{"sections":[{"title":"x"}]}""" }
        // A section without its items list makes the whole legend unreadable, so get gives null.
        assertNull(LegendRepository(settings).get())
        settingValues.remove("app-map-legend")
        // A removed key makes getValue return null, and the legend is then null too.
        assertNull(LegendRepository(settings).get())
    }
}
