package pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel

import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Label of a global search: shows the selected result or the confirmed query while the search is not querying.
 */
interface QueryLabelView {
    /** The label was clicked: querying starts. */
    var onFieldClickedListener: (() -> Unit)?

    /** The label's remove action was clicked. */
    var removeLabelListener: (() -> Unit)?

    var actionButtonPolicy: ShowActionButtonPolicy

    fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?)

    fun showView()

    fun hideView()
}
