/*
 * Loads the entities on the first query and reuses them for every later query, filtering them by
 * clause and limit and mapping only the matches to results.
 */
package pl.norririo.library.searchLibrary.source

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Source that loads its entities once and then matches every query against them by name.
 */
abstract class CachedSearchSource<T : NamedResult> : SearchSource {

    private val mutex = Mutex()
    private var cachedEntities: List<T>? = null

    protected abstract suspend fun loadEntities(): List<T>

    protected abstract suspend fun mapToSearchResult(entity: T): SearchResult

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // Concurrent first queries share one load; a failed load caches nothing, so the next query
        // tries again.
        val entities = mutex.withLock {
            cachedEntities ?: loadEntities().also { cachedEntities = it }
        }
        return NameQueryFilter<T>(clause)
            .filterLimit(entities, limit)
            .map { mapToSearchResult(it) }
    }
}
