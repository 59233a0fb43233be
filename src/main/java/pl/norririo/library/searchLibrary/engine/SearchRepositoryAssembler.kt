package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

/**
 * Builds a [SearchEngine] from sources; results come in the order the sources were added.
 */
class SearchRepositoryAssembler {

    private val sources = mutableListOf<Pair<SearchSource, Limit>>()

    fun withSource(sourceFactory: SourceFactory, limit: Limit): SearchRepositoryAssembler {
        sources.add(sourceFactory.create() to limit)
        return this
    }

    fun create(): SearchEngine = SearchEngine(sources.toList())
}
