/*
 * Search view state: either hidden, or querying with an id, query text and a list of results.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.searchLibrary.result.SearchResult

sealed class SearchViewState {
    object NotVisible : SearchViewState()

    /**
     * The query is a var, so changing it alters this instance's equals and hashCode.
     */
    data class Queering(
        val connectedId: Int,
        var query: String? = null,
        val results: List<SearchResult> = emptyList()
    ) : SearchViewState()
}
