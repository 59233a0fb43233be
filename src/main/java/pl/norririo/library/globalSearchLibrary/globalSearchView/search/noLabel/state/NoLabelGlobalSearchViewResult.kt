package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state

import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult

/** What the owner of a global search without label asks it to do. */
sealed class NoLabelGlobalSearchViewResult {

    internal abstract fun toGlobalSearchViewResult(): GlobalSearchViewResult

    /** Start querying, with [ongoingQuery] in the query field. */
    class StartQueeringWithOngoing(val ongoingQuery: String?) : NoLabelGlobalSearchViewResult() {
        override fun toGlobalSearchViewResult(): GlobalSearchViewResult =
            GlobalSearchViewResult.StartQueeringWithOngoing(ongoingQuery, null)
    }
}
