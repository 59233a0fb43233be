/*
 * Queries the screen search source directly and compares the simple class names of its results.
 * Core.appContext is set to Robolectric's application before the source is created. The cases
 * cover an upper-case query, a multi-word query, a query with one word that fits nothing, the
 * order of results for a one-letter query, and a NumberLimit cutting that list.
 */
package pl.norririo.treespot.commonModel.screenSearch

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.framework.core.init.Core
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenSearchSourceTest {

    @Test
    fun findsTheAppsScreensByTheirTranslatedNames_withinTheLimit() {
        Core.appContext = RuntimeEnvironment.getApplication()
        val source = ScreenSearchSource.Factory().create()
        fun query(text: String, limit: pl.norririo.library.searchLibrary.limit.Limit = NoLimit) =
            runBlocking { source.query(text, limit) }.map { (it as SearchResultScreen).javaClass.simpleName }

        // PLA in capitals still finds Places, so matching ignores case.
        assertEquals(listOf("Places"), query("PLA"))
        assertEquals(listOf("Quests"), query("game out"))            // every word, in any order, inside the name's words
        assertEquals(emptyList<String>(), query("games tickets"))    // one word missing: no match
        // Every screen whose name holds a t, in the order the source returns them.
        assertEquals(listOf("Settings", "Articles", "Quests", "Trips", "Favourite"), query("t"))
        // The limit keeps the first two of that same order.
        assertEquals(listOf("Settings", "Articles"), query("t", NumberLimit.of(2)))
    }
}
