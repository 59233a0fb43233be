package pl.norririo.framework.treespot_database

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.openSchedule.SimpleDate
import pl.norririo.treespot.guideCommon.openSchedule.month.Month
import pl.norririo.treespot.guideCommon.openSchedule.month.MonthDay
import pl.norririo.treespot.guideCommon.openSchedule.range.OpenDateRange
import pl.norririo.treespot.guideRepository.openSchedule.DbOpenScheduleRepository
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit

/** The guide database (treespot.db) built by the app from a small update archive served on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideDatabaseTest {

    companion object {
        /**
         * Builds one table's JSON: each column name is quoted and each row string is wrapped in
         * brackets as given, so string values must already carry their quotes; table("t", "a,b",
         * "1,\"x\"") gives {"table":"t","structure":["a","b"],"data":[[1,"x"]]}.
         */
        private fun table(name: String, columns: String, vararg rows: String) =
            """{"table":"$name","structure":[${columns.split(",").joinToString(",") { "\"$it\"" }}],"data":[${rows.joinToString(",") { "[$it]" }}]}"""

        /**
         * Item 1 (category 10, recommended) and item 2 (category 11, not recommended) are the only
         * items; open and close are seconds from midnight, so 28800 / 3600 = 8:00 and 57600 / 3600
         * = 16:00.
         */
        val tables = listOf(
            table("item_category", "id,type,parent_id,public_app,marker,icon,slug,sequence", "10,\"place\",0,1,1,1,\"museums\",1", "11,\"place\",0,1,1,1,\"parks\",2"),
            table("item_category_translation", "item_category_id,lang,name", "10,\"en\",\"Museums\"", "11,\"en\",\"Parks\"", "10,\"pl\",\"Muzea\"", "11,\"pl\",\"Parki\""),
            table(
                "item", "id,type,category_id,latitude,longitude,recommended,date_add,date_modify",
                "1,\"object\",10,53.12,18.0,1,\"2024-01-01 00:00:00\",\"2024-01-01 00:00:00\"",
                "2,\"object\",11,53.13,18.01,0,\"2024-01-01 00:00:00\",\"2024-01-01 00:00:00\"",
            ),
            table(
                "item_translation", "item_id,lang,name,description",
                "1,\"en\",\"Castle Museum\",\"Old\"", "2,\"en\",\"River Park\",\"Green\"",
                "1,\"pl\",\"Castle Museum\",\"Old\"", "2,\"pl\",\"River Park\",\"Green\"",
            ),
            table("item_has_category", "item_id,category_id", "1,10", "2,11"),
            table("multimedia", "id,type,data", "5,3,\"castle.mp3\""),
            table("item_has_multimedia", "item_id,multimedia_id,sequence", "1,5,1"),
            // Castle Museum: all year, days 0-4 8:00-16:00, day 5 9:00-13:00
            table("open_time_period", "id,item_id,day_start,month_start,day_finish,month_finish", "1,1,1,1,31,12"),
            table(
                "open_time", "id,open_time_period_id,day,open,close",
                *(0..4).map { "${it + 1},1,$it,28800,57600" }.toTypedArray(), "6,1,5,32400,46800",
            ),
        )

        /**
         * use closes the ZipOutputStream before toByteArray runs, so the archive is complete, with
         * its central directory, when it is read.
         */
        private fun zipped(json: String): ByteArray = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip -> zip.putNextEntry(ZipEntry("update.json")); zip.write(json.toByteArray()) }
        }.toByteArray()

        /**
         * Port 0 picks a free port; a backlog of 0 leaves the system default.
         */
        val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // One handler for every path; only the timestamp and the archive paths answer, and any
            // other path gets 404.
            createContext("/") { exchange ->
                val body = when (exchange.requestURI.path) {
                    "/update/modifiedAt" -> """{"lastModifiedTime":100,"lastModifiedContentTime":100,"lastModifiedRouteTime":100}""".toByteArray()
                    "/update/json" -> zipped(tables.joinToString(",", "[", "]"))
                    else -> null
                }
                // A length of -1 tells HttpServer that the 404 response has no body.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                // Closing the exchange ends the response, so the client's read finishes.
                exchange.close()
            }
            start()
            // Set right after start, while the class is initialized, so the address is known
            // before any test calls startDatabase.
            System.setProperty("treespot.server", "http://127.0.0.1:${address.port}/")
        }
    }

    /** What the app's start does for the guide database (App.initializeDatabaseMangers) */
    private fun startDatabase() {
        // Runs in the order the test relies on: the application context first, then the database
        // settings, then the manager configured with the local server's address.
        val app = RuntimeEnvironment.getApplication()
        pl.norririo.framework.core.init.Core.appContext = app
        DatabaseApplication.initialize(DatabaseInitializator(app, DatabaseSettings))
        // !! fails at once if the server's property was never set.
        val guideDatabase = DatabaseConfiguration(apiBaseAddress = System.getProperty("treespot.server")!!, databaseInterferers = emptyList())
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(app, listOf(guideDatabase)))
    }

    /**
     * Builds an item query filtered to places with the simple columns, applies the given
     * modifiers, and returns the place names in the order the query gives.
     */
    private fun places(vararg modifiers: ItemModifier): List<String> = runBlocking {
        val sql = SqlItemModifierCreator.createSql(
            ItemSqlBuilder().filterByType { FilterOption.EQ(it, ItemType.PLACE) }.withSimple(), modifiers.toList()
        )
        PlaceBridgeRepository().getPlaces(sql, null).map { it.name }
    }

    /**
     * Gives true when an update was downloaded and the database built, and false when nothing was
     * downloaded; the first argument is a no-op callback.
     */
    private fun buildDatabase(): Boolean = runBlocking {
        withContext(Dispatchers.IO) {
            // A retrofit built on the manager's base URL, which is the local server.
            TreespotDatabaseManager.updateFromApi({}, createDefaultRetrofit(TreespotDatabaseManager.baseUrl, RuntimeEnvironment.getApplication()))
        }
    }

    @Test
    fun `update archive builds the database read by place queries and opening hours`() {
        startDatabase()
        assertTrue(buildDatabase())
        // Reads the built database directly, sorted by item_id, so the names come back in a fixed
        // order.
        val names = runBlocking(Dispatchers.IO) {
            TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.readableDatabase
                .rawQuery("SELECT name FROM item_translation WHERE lang = 'en' ORDER BY item_id", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
        assertEquals(listOf("Castle Museum", "River Park"), names)
        // same update time: no second download
        assertFalse(buildDatabase())
        // the structure (assets' structure.json) declares item_category.marker and event.display_format, not item.weight
        assertTrue(GuideApplicationDatabaseSettings.itemCategoryMarkerEnabled && GuideApplicationDatabaseSettings.displayFormatEnabled)
        // Set by the update from the structure file, so it must follow buildDatabase.
        assertFalse(GuideApplicationDatabaseSettings.itemWeightEnabled)
        // queries with modifiers: sort, categories, recommended
        assertEquals(listOf("Castle Museum", "River Park"), places(ItemModifier.Sort.Name(true)))
        assertEquals(listOf("River Park", "Castle Museum"), places(ItemModifier.Sort.Name(false)))
        // Only item 2 is in category 11.
        assertEquals(listOf("River Park"), places(ItemModifier.CategoryIds(listOf(11))))
        // Only item 1 has recommended = 1.
        assertEquals(listOf("Castle Museum"), places(ItemModifier.Recommended()))
        // Only item 1 is linked to any multimedia row.
        assertEquals(listOf("Castle Museum"), places(ItemModifier.WithMultimedia(MultimediaType.SOUND)))

        // opening hours: following days with the same hours joined, open on Monday 10:00, closed on Monday 17:00 and on Sunday
        val utc = TimeZone.getTimeZone("UTC")
        val schedule = runBlocking {
            // The schedule is read in UTC, the same zone as the dates parsed below.
            DbOpenScheduleRepository(DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)).getForItem(ItemId(1), utc)
        }.single()
        // Days 0 to 4 share the same hours and join into one range of 5 days; day 5 has other
        // hours and stands alone.
        assertEquals(listOf(5, 1), schedule.sameHoursWeekDayRanges.map { it.days.size })
        val at = { iso: String -> SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = utc }.parse(iso)!! }
        // 2 June 2025 is a Monday, and 10:00 lies inside 8:00 to 16:00.
        assertTrue(schedule.isOpen(at("2025-06-02 10:00")))
        // 17:00 is after the 16:00 close.
        assertFalse(schedule.isOpen(at("2025-06-02 17:00")))
        // 8 June 2025 is a Sunday, and no open_time row covers it.
        assertFalse(schedule.isOpen(at("2025-06-08 10:00")))
        // a season from 15 April to 10 October holds 2 June
        val season = OpenDateRange(2, SimpleDate(MonthDay(15), Month(4)), SimpleDate(MonthDay(10), Month(10)))
        // A Calendar in UTC set to 2 June falls between 15 April and 10 October, so contains gives
        // true.
        assertTrue(season.contains(Calendar.getInstance(utc).apply { time = at("2025-06-02 10:00") }))
    }
}
