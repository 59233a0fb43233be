/*
 * Builds UserRankingQuestResponse values for each outcome that RestResponseFactory hands it.
 * Success bodies are parsed with Moshi into UserQuestRankingApi and mapped to the domain model,
 * failure bodies are ignored, and both server and request errors become ServerError.
 */
package pl.norririo.framework.questUserAccount.ranking

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.framework.questUserAccount.network.factory.RestResponseFactory
import pl.norririo.library.mvvm.architecture.error.RequestFailure

class UserRankingQuestResponseFactory: RestResponseFactory<UserRankingQuestResponse>()  {
    override fun createSuccessResponse(json: String): UserRankingQuestResponse {
        // The !! throws if the body parses to JSON null, so a success body must hold an object.
        val userRankingQuestApi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(UserQuestRankingApi::class.java).fromJson(json)!!
        val userQuestRanking = userRankingQuestApi.mapToUserRanking()
        return UserRankingQuestResponse.Success(userQuestRanking)
    }

    override fun createFailureResponse(json: String): UserRankingQuestResponse {
        return UserRankingQuestResponse.Failure
    }

    override fun createServerError(errorJson: String): UserRankingQuestResponse {
        // The error body is not read; a new IllegalStateException is wrapped instead, so it
        // matches request errors by type.
        return UserRankingQuestResponse.ServerError(RequestFailure(IllegalStateException()))
    }

    override fun createRequestError(failure: RequestFailure): UserRankingQuestResponse {
        return UserRankingQuestResponse.ServerError(failure)
    }
}
