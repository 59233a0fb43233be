/*
 * Turns each search view event into a new GlobalSearchState by copying the last state and changing
 * only the fields that event concerns. Every subclass implements toViewState, so a caller applies
 * results one after another to the previous state, and any field a result leaves out carries over
 * unchanged.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

sealed class GlobalSearchViewResult : ViewResult<GlobalSearchState> {

    class FocusRemoved(val currentQuery: String?) : GlobalSearchViewResult() {
        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // The passed query is kept as ongoing only while a query is running. If isQueering is
            // false, ongoingQuery becomes null whatever currentQuery holds.
            return lastState.copy(
                viewFocused = false,
                ongoingQuery = if (lastState.isQueering) currentQuery
                else null
            )
        }
    }

    object FocusGained : GlobalSearchViewResult() {
        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            return lastState.copy(viewFocused = true)
        }
    }

    class ShowResult(val searchResult: SearchResult) : GlobalSearchViewResult() {

        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // The confirmed text comes from the picked result, and querying ends.
            return lastState.copy(
                isQueering = false,
                selectedResult = searchResult,
                confirmedQuery = searchResult.selectedResultText,
                ongoingQuery = null
            )
        }

    }

    class ConfirmQuery(val query: Text) : GlobalSearchViewResult() {
        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            return lastState.copy(
                isQueering = false,
                selectedResult = null,
                confirmedQuery = query,
                ongoingQuery = null
            )
        }
    }

    object ResetView : GlobalSearchViewResult() {
        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // viewFocused is not touched, so a reset view keeps its current focus.
            return lastState.copy(
                isQueering = false,
                selectedResult = null,
                confirmedQuery = null,
                ongoingQuery = null
            )
        }
    }

    class StartQueeringWithOngoing(
        val ongoingQuery: String?,
        val confirmedQuery: Text?
    ) : GlobalSearchViewResult() {
        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // These arguments are positional, so they bind by the order of GlobalSearchState's
            // constructor parameters. Reordering those parameters changes which fields these five
            // values set.
            return lastState.copy(
                true,
                null,
                confirmedQuery,
                true,
                ongoingQuery
            )
        }
    }

    object StartQueering : GlobalSearchViewResult() {
        override fun toViewState(lastState: GlobalSearchState): GlobalSearchState {
            // confirmedQuery and ongoingQuery carry over from the last state.
            return lastState.copy(
                isQueering = true,
                selectedResult = null,
                viewFocused = true
            )
        }
    }

}
