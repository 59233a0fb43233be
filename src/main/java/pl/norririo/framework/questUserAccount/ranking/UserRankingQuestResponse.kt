/*
 * Carries the outcome of a quest ranking request: the parsed ranking, a plain failure, or a
 * RequestFailure describing the error.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class UserRankingQuestResponse {
    class Success(val userQuestRanking: UserQuestRanking) : UserRankingQuestResponse()
    object Failure : UserRankingQuestResponse()
    data class ServerError(val requestFailure: RequestFailure) : UserRankingQuestResponse()
}
