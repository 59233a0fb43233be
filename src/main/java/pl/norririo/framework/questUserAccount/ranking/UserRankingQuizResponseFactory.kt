/*
 * Turns raw REST response bodies into UserRankingQuizResponse values. A success body is parsed
 * with Moshi into UserQuizRankingApi and mapped to a ranking. Failure bodies, server errors and
 * request errors become Failure or ServerError without their JSON being read.
 */
package pl.norririo.framework.questUserAccount.ranking

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.framework.questUserAccount.network.factory.RestResponseFactory
import pl.norririo.library.mvvm.architecture.error.RequestFailure

class UserRankingQuizResponseFactory : RestResponseFactory<UserRankingQuizResponse>() {

    override fun createSuccessResponse(json: String): UserRankingQuizResponse {
        // A new Moshi instance is built on every call. The `!!` throws if the body is JSON null,
        // and a malformed body makes fromJson throw.
        val model = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(UserQuizRankingApi::class.java).fromJson(json)!!
        val ranking = model.mapToUserRanking()
        return UserRankingQuizResponse.Success(ranking)
    }

    override fun createFailureResponse(json: String): UserRankingQuizResponse {
        return UserRankingQuizResponse.Failure
    }

    override fun createServerError(errorJson: String): UserRankingQuizResponse {
        // errorJson is ignored, so the failure carries only a bare IllegalStateException with no
        // message.
        return UserRankingQuizResponse.ServerError(RequestFailure(IllegalStateException()))
    }

    override fun createRequestError(failure: RequestFailure): UserRankingQuizResponse {
        return UserRankingQuizResponse.ServerError(failure)
    }
}
