/*
 * Builds RankingResponse values for RestResponseFactory's call pipeline. Success bodies are
 * decoded into RankingResponseApi and their list is returned, while thrown errors and non-2xx
 * replies both become ServerError.
 */
package pl.norririo.framework.questUserAccount.ranking

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.framework.questUserAccount.network.factory.RestResponseFactory
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import java.io.IOException

class RankingResponseFactory : RestResponseFactory<RankingResponse>() {

    override fun createRequestError(failure: RequestFailure): RankingResponse {
        return RankingResponse.ServerError(
            failure
        )
    }

    /**
     * The error body is not parsed; a new IllegalStateException marks the HTTP failure.
     */
    override fun createServerError(errorJson: String): RankingResponse {
        return RankingResponse.ServerError(
            RequestFailure(
                IllegalStateException()
            )
        )
    }

    override fun createFailureResponse(json: String): RankingResponse {
        return RankingResponse.Failure
    }

    @Throws(IOException::class)
    override fun createSuccessResponse(json: String): RankingResponse {
        // A JSON null decodes to null and fails checkNotNull. That failure, and decoding errors
        // for missing fields, are caught by the base class and returned as ServerError.
        val response =
            checkNotNull(
                Moshi.Builder().add(
                    KotlinJsonAdapterFactory()
                ).build()
                    .adapter(RankingResponseApi::class.java)
                    .fromJson(json)
            )
        return RankingResponse.Success(
            ranking = response.ranking
        )
    }
}
