/*
 * Carries the outcome of a quiz ranking request: the parsed quiz ranking, a plain failure, or a
 * RequestFailure error.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class UserRankingQuizResponse {
    class Success(val userQuizRanking: UserQuizRanking): UserRankingQuizResponse()
    object Failure: UserRankingQuizResponse()
    data class ServerError(val requestFailure: RequestFailure): UserRankingQuizResponse()

}
