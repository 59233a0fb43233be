/*
 * Runs SQL made by the app's SQL builders on an in-memory SQLite database and reads the rows back
 * through converters or a cursor. LanguageManager.currentLocale, set before a builder is created,
 * decides which translation rows the built query joins. The first test reads shows with their
 * translated title and genre, date, duration and URL, and checks how NULLs, missing columns and
 * empty results turn out. The second test creates its own store hours and article category tables
 * and checks which rows their joins and filters let through.
 */
package pl.norririo.framework.core_database.converterSystem

import android.app.Application
import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteDatabase
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.repertoire.converters.ShowConverter
import pl.norririo.framework.treespot_database.sqlBuilder.mall.ArticleCategorySqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreOpenTimeSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.repertoire.ShowSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/** A query built by a [pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder], read by a [ConverterImpl], on real SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConverterAndSqlBuilderTest {

    /**
     * create(null) opens a database that lives only in memory; each test instance gets a fresh
     * one, so tables created in one test never exist in another.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE show (item_id INTEGER, type TEXT, genre_id INTEGER, release_date TEXT, duration INTEGER, url TEXT)")
        execSQL("CREATE TABLE item_translation (item_id INTEGER, lang TEXT, name TEXT, description TEXT)")
        execSQL("CREATE TABLE venue_genre_translation (venue_genre_id INTEGER, lang TEXT, name TEXT)")
        // Show 1 (cinema) has a release date and a NULL url; show 2 (theatre) has no release date.
        execSQL("INSERT INTO show VALUES (1, 'cinema', 3, '2024-05-01', 95, NULL), (2, 'theatre', 3, NULL, 120, 'http://x')")
        // Each show has an English and a Polish title, so a join that ignored the language would
        // return two rows per show.
        execSQL("INSERT INTO item_translation VALUES (1, 'pl', 'Rejs', NULL), (1, 'en', 'The Cruise', NULL), (2, 'en', 'Hamlet', NULL), (2, 'pl', 'Hamlet PL', NULL)")
        execSQL("INSERT INTO venue_genre_translation VALUES (3, 'pl', 'Komedia'), (3, 'en', 'Comedy')")
    }

    @Test
    fun readsTranslatedRowsOfCurrentLanguageThroughAliasesAndNulls() {
        // Set before building, because the builder takes the language when it is created.
        LanguageManager.currentLocale = Locale("en")
        // The type filter keeps only show 1.
        val sql = ShowSqlBuilder().withTitle().withGenre().withReleaseDate().withDuration().withUrl()
            .filterByType { FilterOption.EQ(it, "cinema") }.buildSql()
        val cursor = db.rawQuery(sql.sql, sql.array)
        val shows = ShowConverter().fastConvertToList(cursor)
        // fastConvertToList closes the cursor itself once it has read every row.
        assertTrue(cursor.isClosed)

        // single() also fails if the translation or genre joins duplicated the row.
        val show = shows.single()
        assertEquals(1, show.itemId)                   // id from "show.item_id"
        assertEquals("The Cruise", show.title)         // language of the builder's creation
        assertEquals("Comedy", show.genre)             // "... as venue_genre_name" read by its alias
        // Both sides are parsed in the default time zone, so they compare equal whatever zone the
        // machine has.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"), show.releaseDate)
        assertEquals(95.minutes, show.duration)
        assertEquals("", show.url)                     // NULL text
        assertEquals("", show.type)                    // column not selected: left as it was

        // Each builder created after this uses Polish.
        LanguageManager.currentLocale = Locale("pl")
        val polish = ShowSqlBuilder().withTitle().withReleaseDate().buildSql()
        // The built query has no ORDER BY, so the rows are sorted here before being compared.
        val both = ShowConverter().fastConvertToList(db.rawQuery(polish.sql, polish.array)).sortedBy { it.itemId }
        assertEquals(listOf("Rejs", "Hamlet PL"), both.map { it.title })
        // A NULL date reads as null, while the NULL url above read as "".
        assertNull(both[1].releaseDate)

        // No show has the type "opera", so the query returns no rows.
        val opera = ShowSqlBuilder().withTitle().filterByType { FilterOption.EQ(it, "opera") }.buildSql()
        val none = db.rawQuery(opera.sql, opera.array)
        runCatching { ShowConverter().convertSingle(none) }.let {
            assertTrue(it.exceptionOrNull() is CursorIndexOutOfBoundsException)
            // The cursor is closed even though convertSingle threw on the empty result.
            assertTrue(none.isClosed)
        }
    }

    /**
     * Runs a built query, collects one column by name and closes the cursor through use;
     * generateSequence stops at the first null, so a NULL in that column would cut the list short
     * there.
     */
    private fun RawSql.names(column: String): List<String> = db.rawQuery(sql, array).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(column)) else null }.toList()
    }

    /**
     * Tables for store hours and article categories are created inside this test, on this
     * instance's own database.
     */
    @Test
    fun storeHoursAndArticleCategoriesAreReadThroughTheirJoins() {
        LanguageManager.currentLocale = Locale("en")
        // joinToString's default separator ", " makes the column list day_1_start TEXT, day_1_end
        // TEXT, and so on up to day_7_end.
        db.execSQL("CREATE TABLE store_open_time (id INTEGER, store_id INTEGER, weight INTEGER, date_start TEXT, date_end TEXT, " +
            (1..7).joinToString { "day_${it}_start TEXT, day_${it}_end TEXT" } + ")")
        // Store 7 has two periods: all of 2024 opening at 09:00, and one from 2025 with no end
        // opening at 10:00.
        db.execSQL("INSERT INTO store_open_time (id, store_id, weight, date_start, date_end, day_1_start) VALUES " +
            "(1, 7, 1, '2024-01-01 00:00:00', '2024-12-31 00:00:00', '09:00'), (2, 7, 0, '2025-01-01 00:00:00', NULL, '10:00')")
        // 1 June 2024 lies inside the first period only; the second starts after it.
        val june = SimpleDateFormat("yyyy-MM-dd").parse("2024-06-01")!!
        // the hours valid on the date: started before it, ending after it
        assertEquals(listOf("09:00"), StoreOpenTimeSqlBuilder().prepareOpenTime(7, june).buildSql().names("day_1_start"))

        db.execSQL("CREATE TABLE article_category (id INTEGER, parent_id INTEGER, sequence INTEGER)")
        db.execSQL("CREATE TABLE article_category_translation (article_category_id INTEGER, lang TEXT, name TEXT)")
        // Category 4 is a child of category 3.
        db.execSQL("INSERT INTO article_category VALUES (3, 0, 1), (4, 3, 2)")
        // Category 4 has no Polish name, only an English one.
        db.execSQL("INSERT INTO article_category_translation VALUES (3, 'en', 'News'), (3, 'pl', 'Aktualności'), (4, 'en', 'Sales')")
        // Matching the title "News" keeps only category 3, with its English name.
        val news = ArticleCategorySqlBuilder().withAll().filterByTitle { FilterOption.EQ(it, "News") }.buildSql()
        assertEquals(listOf("News"), news.names("name"))
    }
}
