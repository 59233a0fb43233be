/*
 * Immutable ranking screen state; its defaults describe an idle screen with no error and an empty
 * ranking.
 */
package pl.norririo.treespot.featureQuest.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking

data class RankingViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val error: RequestFailure? = null,
    val ranking: List<UserRanking> = emptyList()
)
