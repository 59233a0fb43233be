/*
 * Label data pairing an optional chosen search result with an optional query in progress, both
 * null by default.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.searchLibrary.result.SearchResult

data class SearchLabelState(
    val selectedResult: SearchResult? = null,
    val ongoingQuery: String? = null
)
