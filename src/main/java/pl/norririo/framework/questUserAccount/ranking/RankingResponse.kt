/*
 * Outcomes of a ranking request: a list on success, a shared Failure object, or a ServerError
 * wrapping a RequestFailure. The factory uses ServerError for both thrown errors and non-2xx
 * replies.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class RankingResponse {
    object Failure : pl.norririo.framework.questUserAccount.ranking.RankingResponse()
    class Success(val ranking: List<pl.norririo.framework.questUserAccount.ranking.Ranking>) :
        pl.norririo.framework.questUserAccount.ranking.RankingResponse()

    data class ServerError(
        val requestFailure: RequestFailure
    ) : pl.norririo.framework.questUserAccount.ranking.RankingResponse()
}
