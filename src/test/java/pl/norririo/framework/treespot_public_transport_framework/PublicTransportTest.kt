package pl.norririo.framework.treespot_public_transport_framework

import android.app.Application
import androidx.paging.PageKeyedDataSource
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.treespot_public_transport_framework.backgroundTasks.CreateBusRouterTask
import pl.norririo.framework.treespot_public_transport_framework.routing.init.ControlledBusRouterImpl
import pl.norririo.framework.treespot_public_transport_framework.settings.AbstractPublicTransportSettings
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusNode
import pl.norririo.treespot.publicTransportCommon.busStop.BusStopModifier
import pl.norririo.treespot.publicTransportCommon.busStop.BusStopModifierHandler
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportRepository.busConnections.BusConnectionDataSource
import pl.norririo.treespot.publicTransportRepository.busDirection.DatabaseBusDirectionRepository
import pl.norririo.treespot.publicTransportRepository.busLine.DatabaseBusLineRepository
import pl.norririo.treespot.publicTransportRepository.busStop.DatabaseBusStopRepository
import pl.norririo.treespot.publicTransportRepository.busTime.DatabaseBusTimeRepository
import pl.norririo.treespot.publicTransportRepository.busType.DatabaseBusTypeRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublicTransportTest {

    /**
     * Each table object lists its column names in structure and its rows in data in the same
     * order; bus_time rows point at bus_direction_stop rows, so on bus day 1 direction 100 is at
     * stop 1 at 6:00, stop 2 at 6:04 and stop 3 at 6:09, matching the 06:00-06:09 legs expected
     * below.
     */
    private val update = """
    [
     {"table":"bus_type","structure":["id","parent_id","name","bus","nightly"],"data":[[1,0,"Dzienne",1,0],[2,0,"Tramwaje",0,0]]},
     {"table":"bus_line","structure":["id","name","type_id","comment"],"data":[[10,"2",1,""],[20,"5",2,""]]},
     {"table":"bus_stop","structure":["id","name","lat","lon","group_id","on_demand","street"],"data":[
        [1,"Dworzec",53.1300,18.0000,null,0,"A"],[2,"Rynek",53.1310,18.0100,null,0,"B"],[3,"Most",53.1320,18.0200,null,0,"C"],
        [4,"Szpital",53.1400,18.0300,null,0,"D"],[5,"Lotnisko",53.1000,17.9000,null,0,"E"]]},
     {"table":"bus_direction","structure":["id","bus_line_id","parent_id","name","first_bus_stop_id","last_bus_stop_id"],"data":[[100,10,null,"Most",1,3],[200,20,null,"Szpital",3,4]]},
     {"table":"bus_direction_stop","structure":["id","bus_direction_id","bus_stop_id","sequence","max_time","variant"],"data":[
        [1001,100,1,0,0,""],[1002,100,2,1,4,""],[1003,100,3,2,5,""],[2001,200,3,0,0,""],[2002,200,4,1,7,""]]},
     {"table":"bus_day","structure":["id","name"],"data":[[1,"Dni robocze"],[2,"Swieta"]]},
     {"table":"bus_day_period","structure":["id","bus_day_id","day_mask","day_start","month_start","day_finish","month_finish","night"],"data":[
        [1,1,"1111100",1,1,31,12,0],[2,2,"1111111",25,12,26,12,0]]},
     {"table":"bus_next_courses","structure":["id","next_courses"],"data":[[1,"0,2*30"],[2,"0,4*10"],[3,"0,15a"]]},
     {"table":"bus_time","structure":["id","bus_direction_stop_id","hour","minute","bus_day_id","next_courses_id"],"data":[
        [1,1001,6,0,1,1],[2,1002,6,4,1,1],[3,1003,6,9,1,1],[4,2001,6,0,1,2],[5,2002,6,7,1,2],[6,1001,9,0,2,3]]}
    ]
    """.trimIndent()

    /**
     * Zips the update JSON as a single entry named update.json, the form the update endpoint
     * serves.
     */
    private fun zip(): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("update.json")); it.write(update.toByteArray()); it.closeEntry() }
    }.toByteArray()

    /**
     * Calendar months start at 0, so m - 1 converts a 1-based month; clear first zeroes seconds
     * and milliseconds so the dates compare exactly, and the default time zone is used, as in hm.
     */
    private fun date(y: Int, m: Int, d: Int, h: Int, min: Int): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }.time

    /**
     * Formats a date as day of month and 24-hour time, for example "3 06:09", dropping month and
     * year, so the expected strings tell days apart only within one month.
     */
    private fun hm(d: Date) = Calendar.getInstance().apply { time = d }.let { "%d %02d:%02d".format(it[Calendar.DAY_OF_MONTH], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) }

    /** Each connection as "line start@day hh:mm>end" legs joined by " + " */
    private fun show(c: List<BusConnection>) = c.map { con -> con.nodes.joinToString(" + ") { n ->
        when (n) {
            is BusNode.NormalNode -> "${n.busLine.name} ${n.startBusStop.name}>${n.endBusStop.name}"
            is BusNode.WalkNode -> "walk ${n.startBusStop.name}>${n.endBusStop.name}"
        } } + " " + hm(con.dateStart) + "-" + hm(con.dateEnd) }

    @Test
    fun databaseFromUpdate_timetablesDirectionsDistances_andRouterConnections() {
        val app = RuntimeEnvironment.getApplication() as Application
        TreespotApplication.application = app
        pl.norririo.framework.core.init.Core.appContext = app
        DatabaseApplication.initialize(DatabaseInitializator(app, object : AbstractDatabaseSettings() {}))
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The server answers only these two paths with fixed bodies, and the single update call
        // below is expected to return true.
        server.createContext("/update/modifiedAt") { ex ->
            val b = """{"lastModifiedBusTime": 1700000000000}""".toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        server.createContext("/update/json") { ex ->
            val b = zip(); ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/"
            // Every file name and the preferences name are given explicitly here rather than left
            // to DatabaseConfiguration's defaults.
            PublicTransportDatabaseManager.initialize(DatabaseManagerInitializator(app, listOf(DatabaseConfiguration(
                dataBaseVersion = 6, dataBaseName = "public_transport_treespot.db",
                databaseStructureFile = "public_transport_structure.json", databaseDataFile = "public_transport_database.json",
                apiBaseAddress = url, databaseInterferers = listOf(), preferencesName = "public_transport_database_manager_preferences"))))
            // The worker thread assigns the update's result here; if it throws, updated stays null
            // and assertEquals(true, updated) fails.
            var updated: Any? = null
            // updateFromApi runs on a plain thread that is joined at once, so it runs off the test
            // thread while the test still waits for the result.
            Thread { updated = PublicTransportDatabaseManager.updateFromApi({}, createDefaultRetrofit(url, app)) }.apply { start(); join() }
            assertEquals(true, updated)
            assertTrue(PublicTransportDatabaseManager.currentDatabase.currentState.dataReady)

            val settings = object : AbstractPublicTransportSettings() {}
            val controlled = ControlledBusRouterImpl(settings)
            // The router is built into controlled on its own thread; isAlive is checked only after
            // the join, and every search below depends on this router.
            Thread { runBlocking { CreateBusRouterTask(PublicTransportDatabaseManager.currentDatabase, controlled, settings).doExecute({}, {}) } }
                .apply { start(); join() }
            assertTrue(controlled.isAlive())

            // The repositories are wired as their constructors require: lines take types, and
            // directions take stops and lines.
            val loader = SimpleDatabaseLoader(PublicTransportDatabaseManager)
            val stops = DatabaseBusStopRepository(loader)
            val types = DatabaseBusTypeRepository(loader)
            val lines = DatabaseBusLineRepository(loader, types)
            val directions = DatabaseBusDirectionRepository(loader, stops, lines)
            val times = DatabaseBusTimeRepository(loader)

            // Each search makes a fresh BusConnectionDataSource, sets the start stop, end stop and
            // time with initBusStops, then calls loadInitial and waits on a CompletableDeferred
            // that either onResult overload completes; show turns the connections into strings.
            fun search(from: Int, to: Int, d: Date): List<String> {
                val ds = BusConnectionDataSource(CoroutineScope(Job()), stops, directions, controlled)
                return show(runBlocking(Dispatchers.IO) {
                    ds.initBusStops(BusStopId(from), BusStopId(to), d)
                    val def = CompletableDeferred<List<BusConnection>>()
                    ds.loadInitial(PageKeyedDataSource.LoadInitialParams(10, false), object : PageKeyedDataSource.LoadInitialCallback<Int, BusConnection>() {
                        override fun onResult(data: MutableList<BusConnection>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) { def.complete(data) }
                        override fun onResult(data: MutableList<BusConnection>, previousPageKey: Int?, nextPageKey: Int?) { def.complete(data) }
                    })
                    def.await()
                })
            }
            // direct, after the given time on a working day (Mon 3 June 2024)
            assertEquals(listOf("2 Dworzec>Most 3 06:30-3 06:39", "2 Dworzec>Most 3 07:00-3 07:09", "2 Dworzec>Most 4 06:00-4 06:09"),
                search(1, 3, date(2024, 6, 3, 6, 10)).take(3))
            // crossing midnight: nothing left on Monday, Tuesday's first courses
            assertEquals("2 Dworzec>Most 4 06:00-4 06:09", search(1, 3, date(2024, 6, 3, 23, 0)).first())
            // holiday calendar (25 Dec) wins over the working-day one, its own courses with their flag; working days again on 27 Dec
            val holiday = search(1, 3, date(2024, 12, 25, 8, 0))
            // The holiday search gives 9:00 from the day-2 bus_time row and 9:15 from its
            // next-courses entry first, while the working-day 6:00 course returns two days later.
            assertEquals(listOf("2 Dworzec>Most 25 09:00-25 09:09", "2 Dworzec>Most 25 09:15-25 09:24"), holiday.take(2))
            assertTrue(holiday.contains("2 Dworzec>Most 27 06:00-27 06:09"))
            // with a change at Most, at least changeTime (3 min) after arriving: 6:09 -> 6:20
            assertTrue(search(1, 4, date(2024, 6, 3, 6, 10)).contains("2 Dworzec>Most + 5 Most>Szpital 4 06:00-4 06:27"))
            // no line reaches Lotnisko
            assertEquals(emptyList<String>(), search(1, 5, date(2024, 6, 3, 6, 10)))

            // For stop 1 in direction 100 bus_time holds only the 6:00 working-day row, yet the
            // expected table lists 6:00, 6:30 and 7:00, so the extra times come from next_courses
            // row 1; the holiday entry keeps the 15a text as given.
            runBlocking(Dispatchers.IO) {
                // departures table of a stop in a direction, per calendar, next courses expanded
                assertEquals("[BusTime(id=1, dayName=Dni robocze, hours=[BusHour(hour=6, minute=00 30), BusHour(hour=7, minute=00)]), " +
                    "BusTime(id=6, dayName=Swieta, hours=[BusHour(hour=9, minute=00 15a)])]",
                    times.getBusTimes(BusStopId(1), BusDirectionId(100)).toString())
                // line directions at a stop, grouped by line, with their end stops
                assertEquals(listOf("2:[Most/Dworzec-Most]", "5:[Szpital/Most-Szpital]"),
                    directions.getGroupedBusDirections(BusStopId(3)).map { g -> g.busLine.name + ":" + g.busDirections.map { it.name + "/" + it.firstBusStop?.name + "-" + it.lastBusStop?.name } })
                assertEquals(listOf("2/BUS", "5/TRAM"), lines.getBusLines().map { it.name + "/" + it.busType.formOfTransport })
                // Stops of direction 200 come in bus_direction_stop sequence order, Most at 0 and
                // then Szpital at 1.
                assertEquals(listOf("Most", "Szpital"), stops.getBusStops(BusDirectionId(200)).map { it.name })
                // stops by distance from a location
                val near = BusStopModifierHandler().handle(listOf(BusStopModifier.Sort.UserLocation(LatLngAlt.create(53.1395, 18.0295, 0.0))), stops.getBusStops())
                // The location lies right beside Szpital, so Szpital sorts first and Lotnisko, the
                // farthest stop, last.
                assertEquals(listOf("Szpital", "Most", "Rynek", "Dworzec", "Lotnisko"), near.map { it.name })
            }
        } finally {
            // stop(0) shuts the server down without a delay, and being in finally it runs even
            // when an assertion fails.
            server.stop(0)
        }
    }
}
