/*
 * Checks, against an in-memory SQLite database under Robolectric, that SQL from ShowSqlBuilder is
 * read back into show objects by ShowConverter. Each show has an English and a Polish translation
 * row, so the locale set in LanguageManager before a query is built decides which name joins in.
 * Every query's sql and bind array go straight to rawQuery, and the converter is expected to close
 * the cursor both when it returns rows and when it throws.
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
import pl.norririo.framework.treespot_database.sqlBuilder.repertoire.ShowSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** A query built by a [pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder], read by a [ConverterImpl], on real SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConverterAndSqlBuilderTest {

    /**
     * SQLiteDatabase.create(null) opens a database held only in memory, so each test instance
     * starts from exactly these rows; show 1 has a release date and a NULL url and show 2 the
     * reverse, so both null branches are reached.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE show (item_id INTEGER, type TEXT, genre_id INTEGER, release_date TEXT, duration INTEGER, url TEXT)")
        execSQL("CREATE TABLE item_translation (item_id INTEGER, lang TEXT, name TEXT, description TEXT)")
        execSQL("CREATE TABLE venue_genre_translation (venue_genre_id INTEGER, lang TEXT, name TEXT)")
        execSQL("INSERT INTO show VALUES (1, 'cinema', 3, '2024-05-01', 95, NULL), (2, 'theatre', 3, NULL, 120, 'http://x')")
        execSQL("INSERT INTO item_translation VALUES (1, 'pl', 'Rejs', NULL), (1, 'en', 'The Cruise', NULL), (2, 'en', 'Hamlet', NULL), (2, 'pl', 'Hamlet PL', NULL)")
        execSQL("INSERT INTO venue_genre_translation VALUES (3, 'pl', 'Komedia'), (3, 'en', 'Comedy')")
    }

    @Test
    fun readsTranslatedRowsOfCurrentLanguageThroughAliasesAndNulls() {
        // LanguageManager.currentLocale is global state, so each query below sets the locale it
        // needs rather than relying on what an earlier step left behind.
        LanguageManager.currentLocale = Locale("en")
        val sql = ShowSqlBuilder().withTitle().withGenre().withReleaseDate().withDuration().withUrl()
            .filterByType { FilterOption.EQ(it, "cinema") }.buildSql()
        val cursor = db.rawQuery(sql.sql, sql.array)
        val shows = ShowConverter().fastConvertToList(cursor)
        assertTrue(cursor.isClosed)

        val show = shows.single()
        assertEquals(1, show.itemId)                   // id from "show.item_id"
        assertEquals("The Cruise", show.title)         // language of the builder's creation
        assertEquals("Comedy", show.genre)             // "... as venue_genre_name" read by its alias
        assertEquals(SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"), show.releaseDate)
        assertEquals(95.minutes, show.duration)
        assertEquals("", show.url)                     // NULL text
        assertEquals("", show.type)                    // column not selected: left as it was

        LanguageManager.currentLocale = Locale("pl")
        val polish = ShowSqlBuilder().withTitle().withReleaseDate().buildSql()
        // Without a type filter both shows come back; sorting by itemId fixes the order so the
        // titles can be compared as a list, and show 2's NULL release_date must come out as null
        // rather than a parsed date.
        val both = ShowConverter().fastConvertToList(db.rawQuery(polish.sql, polish.array)).sortedBy { it.itemId }
        assertEquals(listOf("Rejs", "Hamlet PL"), both.map { it.title })
        assertNull(both[1].releaseDate)

        val opera = ShowSqlBuilder().withTitle().filterByType { FilterOption.EQ(it, "opera") }.buildSql()
        val none = db.rawQuery(opera.sql, opera.array)
        // No show has type opera, so the cursor is empty: convertSingle is expected to throw
        // CursorIndexOutOfBoundsException and still close the cursor, and runCatching lets the
        // test check both after the throw.
        runCatching { ShowConverter().convertSingle(none) }.let {
            assertTrue(it.exceptionOrNull() is CursorIndexOutOfBoundsException)
            assertTrue(none.isClosed)
        }
    }
}
