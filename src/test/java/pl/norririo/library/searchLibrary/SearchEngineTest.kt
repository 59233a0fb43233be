/*
 * Tests the search library in two steps: a name filter that matches query words against entity
 * names, and an engine assembled from several sources. The filter ignores case and Polish signs
 * and can cap its output with a limit. Each test source loads a fixed list of names and counts its
 * loads. It maps each name to an Id result: its position in the list plus a per-source offset, so
 * an id shows which source and entry it came from. The engine is built by adding source factories,
 * each with its own limit, to the assembler and then calling create().
 */
package pl.norririo.library.searchLibrary

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class SearchEngineTest {

    /**
     * Wraps a plain name as the query key that the filter matches against.
     */
    private class Named(override val queryKey: String) : NamedResult

    /**
     * The result id is idOffset plus the name's index in the list. For example, "Młyn" in the
     * second source is index 2, so its id is 100 + 2 = 102. indexOf returns the first match, so
     * repeated names would share an id.
     */
    private class NamesSource(private val names: List<String>, private val idOffset: Int) : CachedSearchSource<Named>() {
        /**
         * Counts calls to loadEntities, so a test can see whether later queries were served from
         * the cache.
         */
        var loads = 0
        override suspend fun loadEntities(): List<Named> = names.map(::Named).also { loads++ }
        override suspend fun mapToSearchResult(entity: Named): SearchResult =
            DefaultSearchResult.Id(idOffset + names.indexOf(entity.queryKey), entity.queryKey, Photo.Url(""))
    }

    private class Factory(val source: SearchSource) : SourceFactory {
        override fun create() = source
    }

    private val places = listOf("Wyspa Młyńska", "Stary Rynek", "Młyny Rothera", "Katedra", "Most Solidarności")

    @Test
    fun queryMatchesEveryWordIgnoringCaseAndPolishSigns() {
        // "MLYN" matches both "Młyńska" and "Młyny" once case is ignored and ł and ń are read as
        // plain letters.
        val filter = NameQueryFilter<Named>("MLYN")
        assertEquals(listOf("Wyspa Młyńska", "Młyny Rothera"), filter.filter(places.map(::Named)).map { it.queryKey })
        // every query word must be found in some word of the name
        assertEquals(listOf("Młyny Rothera"), NameQueryFilter<Named>("rot mły").filter(places.map(::Named)).map { it.queryKey })
        // "m" matches three names: Wyspa Młyńska, Młyny Rothera and Most Solidarności. A limit of
        // 1 keeps only the first of them in input order.
        assertEquals(listOf("Wyspa Młyńska"), NameQueryFilter<Named>("m").filterLimit(places.map(::Named), NumberLimit.of(1)).map { it.queryKey })
        assertEquals(3, NameQueryFilter<Named>("m").filterLimit(places.map(::Named), NoLimit).size)
    }

    @Test
    fun engineKeepsSourceOrderAndEachSourceLimit() = runBlocking {
        val first = NamesSource(places, 0)
        val second = NamesSource(listOf("Muzeum Mydła", "Opera Nova", "Młyn"), 100)
        val engine = SearchRepositoryAssembler()
            .withSource(Factory(first), NumberLimit.of(2))
            .withSource(Factory(second), NoLimit)
            .create()

        // First source: "m" matches indices 0, 2 and 4, and its limit of 2 keeps 0 and 2. Second
        // source: it matches "Muzeum Mydła" (100) and "Młyn" (102) with no limit. The results are
        // joined in the order the sources were added.
        val results = engine.query("m")
        assertEquals(listOf(0, 2, 100, 102), results.map { (it as DefaultSearchResult.Id).id })
        // A query that matches nothing gives an empty list, not null. Because this is the second
        // query, the load count below shows that both queries used one load.
        assertEquals(emptyList<SearchResult>(), engine.query("xyz"))
        // entities are loaded once and then served from the cache
        assertEquals(1, first.loads)
    }
}
