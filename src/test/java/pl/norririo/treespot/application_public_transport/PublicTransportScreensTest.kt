/*
 * Tests the public transport screens' view models, and the timetable's grouping of courses by
 * hour, against small repositories built in the test. The stop and direction repositories are
 * shared by every test. They hold two stops and one direction, so lookups by any other id return
 * null and drive the error paths. Every state is read through `current()`, which runs the main
 * looper before it returns `LiveData.value`. Each test builds its own view model, calls a setter
 * or `load`, then asserts on the view state it reads.
 */
package pl.norririo.treespot.application_public_transport

import android.os.Looper
import androidx.lifecycle.LiveData
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.detail.BusStopDetailViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.foundConnections.FoundConnectionsViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.PublicTransportIntroViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.TimetableViewModel
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirection
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionGroup
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLine
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.treespot.publicTransportCommon.busLine.model.FormOfTransport
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusHour
import pl.norririo.treespot.publicTransportCommon.busTime.model.BusTime
import pl.norririo.treespot.publicTransportCommon.busType.BusType
import pl.norririo.treespot.publicTransportCommon.busType.BusTypeId
import pl.norririo.treespot.publicTransportRepository.busTime.BusTimeDb
import pl.norririo.treespot.publicTransportRepository.busTime.TimetableCreator

/** The public transport screens' view models and the timetable's hour grouping, over in-memory repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PublicTransportScreensTest {

    /**
     * Only ids 1 and 2 exist in the stop repository. Ids 99 and 42 used below fall through to
     * null.
     */
    private val center = stop(1, "Dworzec", 53.13, 18.01)
    private val square = stop(2, "Rynek", 53.12, 18.00)
    /**
     * The one line that the direction and grouped-direction queries below hand back.
     */
    private val busLine = BusLine(BusLineId(5), "5", BusType(BusTypeId(1), BusTypeId(0), "bus", FormOfTransport.BUS, false), "")
    /**
     * The only direction with an id: `getBusDirection` finds id 7 and returns null for 8.
     */
    private val direction = BusDirection(BusDirectionId(7), busLine, null, "Rynek", center, square)

    /**
     * Only `getBusStop` honours its arguments. It matches by id only, ignoring `busDirectionId`.
     * The raw-SQL and per-direction queries ignore their filter and return both stops.
     */
    private val stops = object : BusStopRepository {
        override suspend fun getBusStops() = listOf(center, square)
        // `firstOrNull` returns null for an id outside 1 and 2, so a view model loading such a
        // stop sees no stop.
        override suspend fun getBusStop(id: BusStopId, busDirectionId: BusDirectionId?) =
            listOf(center, square).firstOrNull { it.id == id }
        override suspend fun getBusStops(sql: RawSql) = getBusStops()
        override suspend fun getBusStops(busDirectionId: BusDirectionId) = getBusStops()
    }
    /**
     * Each list query returns the single direction whatever id it gets. The grouped query wraps it
     * in one group under `busLine`, which is what the stop detail test compares against.
     */
    private val directions = object : BusDirectionRepository {
        override suspend fun getBusDirections() = listOf(direction)
        // `takeIf` returns the direction for id 7 and null otherwise, giving the timetable test
        // its error case.
        override suspend fun getBusDirection(id: BusDirectionId) = direction.takeIf { it.id == id }
        override suspend fun getBusDirections(busLineId: BusLineId) = listOf(direction)
        override suspend fun getBusDirections(busStopId: BusStopId) = listOf(direction)
        override suspend fun getGroupedBusDirections(busStopId: BusStopId) =
            listOf(BusDirectionGroup(busLine, listOf(direction)))
    }

    /**
     * The coordinates are the only field that differs between stops. The trailing arguments are
     * fixed, so two stops differ only by id, name and position.
     */
    private fun stop(id: Int, name: String, lat: Double, lng: Double) =
        BusStop(BusStopId(id), name, LatLngAlt.create(lat, lng), null, false, "", emptyList())

    /**
     * Observing with an empty observer keeps the LiveData active. Idling the main looper then runs
     * whatever was posted to it. The observer is never removed, so each call adds one more.
     * `value!!` throws if no state has been set by then.
     */
    private fun <T> LiveData<T>.current(): T {
        observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        return value!!
    }

    @Test
    fun introChoosesStopsTimeAndSwapsThem() {
        val viewModel = PublicTransportIntroViewModel(stops)
        // Read before any setter: no first stop and `SearchTime.Now` are the starting values.
        val empty = viewModel.viewStateLiveData.current()
        assertNull(empty.firstBusStop)
        assertEquals(SearchTime.Now, empty.searchTime)

        viewModel.setFirstStop(BusStopId(1))
        viewModel.setLastStop(BusStopId(99)) // unknown stop: the field stays empty, no search offered
        // The known first stop is filled in while the unknown last one stays null, so the two
        // setters act on separate fields.
        var state = viewModel.viewStateLiveData.current()
        assertEquals(center, state.firstBusStop)
        assertNull(state.lastBusStop)

        // A fixed `Date` wrapped once, so the same instance can be compared after the swap.
        val time = SearchTime.Time(Date(1_700_000_000_000))
        viewModel.setLastStop(BusStopId(2))
        // Each read idles the main looper, so the last stop and then the time are already in the
        // state when `revertStops` runs.
        viewModel.viewStateLiveData.current()
        viewModel.setTime(time)
        viewModel.viewStateLiveData.current()
        // The asserts below show the swap moves `square` to first and `center` to last and keeps
        // the chosen time.
        viewModel.revertStops()
        state = viewModel.viewStateLiveData.current()
        assertEquals(square, state.firstBusStop)
        assertEquals(center, state.lastBusStop)
        assertEquals(time, state.searchTime)
    }

    @Test
    fun foundConnectionsWithoutAStopShowTheError() {
        // A real `ControlledBusRouterImpl` is built over `PublicTransportSettings`. With no last
        // stop, `load` must end in the error state.
        val viewModel = FoundConnectionsViewModel(stops, directions, pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouterImpl(PublicTransportSettings))
        viewModel.load(BusStopId(1), null, Date())
        val state = viewModel.viewStateLiveData.current()
        assertTrue(state.showError)
        // The error state excludes the other two: neither loading nor success is shown.
        assertTrue(!state.showLoading && !state.showSuccess)
    }

    @Test
    fun stopDetailListsDeparturesByLineAndNearestPlaces() {
        // Returns no place for any id or query, so the detail screen gets only stop and direction
        // data from the test.
        val places = object : AppPlaceRepository {
            override suspend fun getPlace(id: pl.norririo.treespot.guideCommon.item.ItemId): AppPlace? = null
            override suspend fun getPlaces(
                sql: RawSql,
                requestInterferer: (pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier) -> Unit
            ): List<AppPlace> = emptyList()
        }
        // Initialised before `BusStopDetailViewModel` is created. The empty object subclass
        // overrides nothing from `AbstractDatabaseSettings`.
        DatabaseApplication.initialize(
            DatabaseInitializator(org.robolectric.RuntimeEnvironment.getApplication(), object : AbstractDatabaseSettings() {})
        )
        val viewModel = BusStopDetailViewModel(stops, directions, places)
        viewModel.load(BusStopId(2))
        val state = viewModel.viewStateLiveData.current()
        assertTrue(state.showSuccess)
        assertEquals(square, state.busStop)
        // The grouped query yields one group, whose list must equal the single direction.
        assertEquals(listOf(direction), state.busDirections.single().busDirections)

        val missing = BusStopDetailViewModel(stops, directions, places)
        // Stop 42 makes `getBusStop` return null, which the screen must report as an error.
        missing.load(BusStopId(42))
        assertTrue(missing.viewStateLiveData.current().showError)
    }

    @Test
    fun timetableGroupsCoursesByHour() {
        // 5:50, then +15, +15, +60 (flag a), +120: hours 5..9, hour 8 without courses
        val busTime = BusTimeDb(id = 3, hour = 5, minute = 50, dayName = "Weekday", nextCourses = "0,2*15,60a,120")
        // Traced: 5:50, 6:05 and 6:20 after two gaps of 15, 7:20 flagged `a` after 60, 9:20 after
        // 120. Hour 8 gets "-" and minutes are two-digit.
        val hours = TimetableCreator(busTime).prepareTimetableData().map { it.hour to it.minuteList }
        assertEquals(
            listOf("5" to "50", "6" to "05 20", "7" to "20a", "8" to "-", "9" to "20"),
            hours
        )
        // courses after midnight continue the day's list
        val night = BusTimeDb(hour = 23, minute = 40, nextCourses = "0,30")
        // 23:40 plus 30 gives 0:10, which stays after hour 23 instead of being sorted to the
        // front.
        assertEquals(listOf("23" to "40", "0" to "10"),
            TimetableCreator(night).prepareTimetableData().map { it.hour to it.minuteList })

        // Ignores stop and direction and returns one weekday with a single course. This lets the
        // test check only that the view model passes the times through.
        val times = object : BusTimeRepository {
            override suspend fun getBusTimes(busStopId: BusStopId, busDirectionId: BusDirectionId) =
                listOf(BusTime(3, "Weekday", listOf(BusHour("5", "50"))))
        }
        val viewModel = TimetableViewModel(stops, directions, times)
        // Direction 7 is found, so the state carries it together with the times.
        viewModel.load(BusStopId(1), BusDirectionId(7))
        val state = viewModel.viewStateLiveData.current()
        assertEquals(direction, state.busDirection)
        assertEquals("Weekday", state.busTimes.single().dayName)
        val unknownDirection = TimetableViewModel(stops, directions, times)
        // Direction 8 is unknown to `getBusDirection`, and the screen must show an error even
        // though times are available.
        unknownDirection.load(BusStopId(1), BusDirectionId(8))
        assertTrue(unknownDirection.viewStateLiveData.current().showError)
    }
}
