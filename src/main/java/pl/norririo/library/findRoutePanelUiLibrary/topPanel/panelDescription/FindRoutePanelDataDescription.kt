package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Points to fill the find-route panel with: the [start], the [stops] on the way and the [destination].
 */
data class FindRoutePanelDataDescription(
    val start: SearchResult?,
    val stops: List<SearchResult> = emptyList(),
    val destination: SearchResult? = null,
)
