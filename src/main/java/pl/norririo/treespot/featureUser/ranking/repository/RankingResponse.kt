/*
 * Represents a ranking request's outcome as exactly one of three cases, so callers can branch
 * exhaustively with when.
 */
package pl.norririo.treespot.featureUser.ranking.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

sealed class RankingResponse {

    /**
     * Carries no details, unlike ServerError.
     */
    object Failure : RankingResponse()

    data class ServerError(
        val requestFailure: RequestFailure
    ) : RankingResponse()

    class Success(
        val positionInRanking: List<PositionInRanking>
    ) : RankingResponse()
}
