/*
 * Holds one immutable snapshot of the ranking screen, where the defaults describe an idle state
 * with nothing loaded and no error.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class RankingViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val error: RequestFailure? = null,
    val positionInRanking: List<UserPositionInRanking>? = null
)
