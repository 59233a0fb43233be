package pl.norririo.library.searchLibrary.source

/**
 * Creates the [SearchSource] a search engine queries.
 */
interface SourceFactory {

    fun create(): SearchSource
}
