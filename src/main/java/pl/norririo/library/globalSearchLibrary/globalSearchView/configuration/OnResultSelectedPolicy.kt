/*
 * Decides what the global search view does once a result is picked: show that result, or reset the
 * view and drop it.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.configuration

import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

enum class OnResultSelectedPolicy {
    /**
     * Shows [SearchResult] on label.
     */
    SHOW_RESULT_ON_LABEL,

    /**
     * Resets the view to its default state.
     */
    CLEAR_GLOBAL_SEARCH;

    fun onResultSelected(
        searchResult: SearchResult
    ): GlobalSearchViewResult {
        return when (this) {
            SHOW_RESULT_ON_LABEL -> GlobalSearchViewResult.ShowResult(searchResult)
            // The selected result is discarded here, and the when needs no else because it covers
            // both constants.
            CLEAR_GLOBAL_SEARCH -> GlobalSearchViewResult.ResetView
        }
    }
}
