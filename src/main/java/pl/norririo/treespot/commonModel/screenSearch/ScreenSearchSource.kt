/*
 * Offers a fixed set of app screens as a search source. The nested Factory builds six screen
 * entries and wraps them in a source. query then hands those entries, with the clause and limit,
 * to a NameQueryFilter and returns what it yields.
 */
package pl.norririo.treespot.commonModel.screenSearch

import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class ScreenSearchSource(
    val screens: List<SearchResultScreen>,
) : SearchSource {
    override suspend fun query(
        clause: String,
        limit: Limit,
    ): List<SearchResult> {
        // Each call passes a new mutable copy of screens, so repeated queries start from the same
        // unchanged list.
        val filtered = NameQueryFilter<SearchResultScreen>(clause).filterLimit(
            screens.toMutableList(),
            limit,
        )
        return filtered
    }

    class Factory : SourceFactory {
        override fun create(): SearchSource {
            // Every create call builds six new screen instances, so separate sources share no
            // entries.
            val screens = listOf(
                SearchResultScreen.Settings(),
                SearchResultScreen.Articles(),
                SearchResultScreen.Quests(),
                SearchResultScreen.Places(),
                SearchResultScreen.Trips(),
                SearchResultScreen.Favourite(),
            )
            return ScreenSearchSource(
                screens,
            )
        }
    }
}
