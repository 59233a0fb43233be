package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

/**
 * Queries its sources in order, each with its own limit, and joins their results.
 */
class SearchEngine internal constructor(
    private val sources: List<Pair<SearchSource, Limit>>
) {

    suspend fun query(clause: String): List<SearchResult> =
        sources.flatMap { (source, limit) -> source.query(clause, limit) }
}
