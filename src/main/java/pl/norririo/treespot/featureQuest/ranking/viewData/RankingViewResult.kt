/*
 * Reducers for the ranking screen: each result copies the last RankingViewState and sets its own
 * loading, error and success flags, leaving the other fields as they were.
 */
package pl.norririo.treespot.featureQuest.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking

sealed class RankingViewResult : ViewResult<RankingViewState> {

    object Loading : RankingViewResult() {
        override fun toViewState(lastState: RankingViewState): RankingViewState = lastState.copy(
            isLoading = true,
            showError = false,
            showSuccess = false,
            error = null
        )
    }

    /**
     * The previous ranking list is kept, so a failed reload still carries the last loaded entries.
     */
    class Error(private val failure: RequestFailure) : RankingViewResult() {
        override fun toViewState(lastState: RankingViewState): RankingViewState = lastState.copy(
            isLoading = false,
            showError = true,
            showSuccess = false,
            error = failure
        )
    }

    /**
     * The error field is not cleared here, but a Loading result before it already resets error to
     * null.
     */
    class Loaded(private val ranking: List<UserRanking>) : RankingViewResult() {
        override fun toViewState(lastState: RankingViewState): RankingViewState = lastState.copy(
            isLoading = false,
            showError = false,
            showSuccess = true,
            ranking = ranking
        )
    }
}
