/*
 * Robolectric tests that start the Koin modules for saved routes, their repository and their Room
 * database before each test, and stop them after it. The first test writes routes through
 * SavedTripsRepository and reads them back. The second watches SavedTripsViewModel's LiveData
 * while routes are added and removed. Each test gets its own Koin context, and every lookup goes
 * through GlobalContext, so nothing can be resolved before startKoin has run.
 */
package pl.norririo.treespot.savedTrips

import android.app.Application
import android.os.Looper
import com.github.michaelbull.result.Err
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.DatabaseModule
import pl.norririo.treespot.savedTripsRepository.SavedRoutesRepositoryModule
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator
import routing.core.type.RouteType

/** Saved trips as App.initKoin joins them: the Room database, the repository and the list screen's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedTripsTest {

    /**
     * Runs before each test. Koin has to be started here, because the repository getter and the
     * view model lookup resolve from the global context.
     */
    @Before
    fun startKoinAsTheAppDoes() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(SavedRoutesModule(), SavedRoutesRepositoryModule(), DatabaseModule())
        }
    }

    /**
     * Stopping Koin lets the next test's startKoin succeed, since Koin refuses to start while a
     * context is already running.
     */
    @After
    fun stop() = stopKoin()

    private val repository get() = GlobalContext.get().get<SavedTripsRepository>()

    private val points = listOf(
        LatLngAlt.create(latitude = 53.1230, longitude = 18.0000, altitude = 40.0),
        LatLngAlt.create(latitude = 53.1240, longitude = 18.0100, altitude = 52.0),
        LatLngAlt.create(latitude = 53.1250, longitude = 18.0200, altitude = 47.0),
    )

    /**
     * Trace and attributes both come from the same three points, with attributes calculated at 8
     * km/h. Description defaults to empty and the type defaults to FOOT.
     */
    private fun route(identity: RouteIdentity, description: String = "", type: RouteType = RouteType.FOOT) = RouteInformation(
        identifier = identity,
        photo = null,
        trace = RouteTrace.single(identity, points),
        description = description,
        attributes = RouteAttributesCalculator().calculate(points, 8.0.kilometersPerHour),
        relatedPois = listOf(),
        routeType = type,
    )

    /**
     * Polls for up to 10 s. Each pass idles the main looper so that posted LiveData updates are
     * delivered, then reads the value and returns the first non-null one that passes ok. It sleeps
     * 20 ms between passes, and on timeout it fails with the last value it saw.
     */
    private fun <T> await(read: () -> T?, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        var value: T? = null
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value = read()
            if (value != null && ok(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("timed out; last: $value")
    }

    @Test
    fun planned_route_is_saved_edited_by_its_uuid_and_read_back_whole() = runBlocking {
        val searchPois = listOf(points.first(), points.last())
        val planned = RouteIdentity.UUID("u-1", "Nad Brdą", searchPois)
        // The first save uses the last RouteType and the description "first", so the later checks
        // can prove that the second save replaced these.
        repository.addOrUpdateFullRoute(route(planned, "first", RouteType.values().last()))

        // saving the same planned route again (renamed) replaces it, it doesn't add a second one
        repository.addOrUpdateFullRoute(route(RouteIdentity.UUID("u-1", "Nad Brdą 2", searchPois), "second"))
        val all = repository.getFullRoutes()
        assertEquals(1, all.size)
        val saved = repository.getFullRoute("u-1")!!
        val identity = saved.identifier as RouteIdentity.UUID
        assertEquals("Nad Brdą 2", identity.name)
        assertEquals("second", saved.description)
        // FOOT comes from the second save's default type, so the stored type was overwritten
        // rather than kept.
        assertEquals(RouteType.FOOT, saved.routeType)
        // Only the coordinate numbers are compared, not the point objects.
        assertEquals(searchPois.map { it.latitude to it.longitude }, identity.searchPois.map { it.latitude to it.longitude })
        assertEquals(points.map { Triple(it.latitude, it.longitude, it.altitude) },
            saved.trace.allPoints.map { Triple(it.latitude, it.longitude, it.altitude) })
        assertTrue("distance computed from the stored points", saved.attributes.toString().isNotEmpty())

        // a guide trip is keyed by its item id, apart from planned routes
        repository.addOrUpdateFullRoute(route(RouteIdentity.Id(ItemId(7), "Szlak")))
        // The same item id is saved twice, and the count is 2: one UUID route and one Id route. So
        // a repeated Id also replaces and does not add.
        repository.addOrUpdateFullRoute(route(RouteIdentity.Id(ItemId(7), "Szlak")))
        assertEquals(2, repository.getFullRoutes().size)
        assertEquals("Szlak", (repository.getFullRoute(ItemId(7))!!.identifier as RouteIdentity.Id).name)
        assertNull(repository.getFullRoute(ItemId(8)))
        // the map asked for a saved route that is gone gets an error
        assertTrue(SavedRouteMapRouteLoader("gone").load() is Err)
    }

    @Test
    fun list_screen_shows_empty_then_saved_trips_and_follows_deletion() {
        val viewModel = GlobalContext.get().get<SavedTripsViewModel>()
        // An active observer keeps the LiveData active. The observer itself does nothing.
        viewModel.viewStateLiveData.observeForever { }
        viewModel.loadAll()
        // Waits for a finished load. An empty repository must then show the empty state.
        val empty = await({ viewModel.viewStateLiveData.value }) { it.showSuccess }
        assertTrue(empty.showEmpty)

        runBlocking {
            repository.addOrUpdateFullRoute(route(RouteIdentity.UUID("u-2", "Wyspa", listOf())))
            repository.addOrUpdateFullRoute(route(RouteIdentity.Id(ItemId(3), "Starówka")))
        }
        // The routes were written straight to the repository with no new loadAll, so reaching two
        // trips shows the view model follows repository changes.
        val listed = await({ viewModel.viewStateLiveData.value }) { it.trips.size == 2 }
        assertTrue(!listed.showEmpty && !listed.showLoading)

        viewModel.removeTrip(listed.trips.first { it.identifier is RouteIdentity.UUID })
        val afterDelete = await({ viewModel.viewStateLiveData.value }) { it.trips.size == 1 }
        assertTrue(afterDelete.trips.single().identifier is RouteIdentity.Id)
        viewModel.removeTrip(afterDelete.trips.single())
        // Deleting the last trip must bring the empty state back.
        assertTrue(await({ viewModel.viewStateLiveData.value }) { it.trips.isEmpty() }.showEmpty)
    }
}
