/*
 * Turns each outcome of a ranking request into a new RankingViewState by copying the previous
 * state, so any field a result does not set keeps its old value. Loading, Loaded and Error each
 * leave exactly one of isLoading, showError and showSuccess true.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class RankingViewResult : ViewResult<RankingViewState> {

    object Loading : RankingViewResult() {

        override fun toViewState(lastState: RankingViewState): RankingViewState {
            // Clears the earlier ranking and error so that old results are not shown while
            // loading.
            return lastState.copy(
                isLoading = true,
                showError = false,
                showSuccess = false,
                error = null,
                positionInRanking = null
            )
        }
    }

    class Loaded(val positionInRanking: List<UserPositionInRanking>) : RankingViewResult() {

        override fun toViewState(lastState: RankingViewState): RankingViewState {
            // The new list replaces any previous one, and error keeps its last value because it is
            // not named here.
            return lastState.copy(
                isLoading = false,
                showError =  false,
                showSuccess =  true,
                positionInRanking = positionInRanking
            )
        }
    }

    class Error(val failure: RequestFailure) : RankingViewResult() {

        override fun toViewState(lastState: RankingViewState): RankingViewState {
            // Keeps the failure for the view and drops any ranking shown before.
            return lastState.copy(
                isLoading = false,
                showError = true,
                showSuccess = false,
                error = failure,
                positionInRanking = null
            )
        }
    }
}
