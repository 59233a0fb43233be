/*
 * Turns network results into UpdateTimeResponse values: success JSON is parsed into
 * UpdateTimeModel, error JSON into RequestServerError, and a RequestFailure is wrapped unchanged.
 */
package pl.norririo.framework.core_treespot_framework.update

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.framework.core.error.RequestServerError
import pl.norririo.framework.core.network.NetworkResponseFactory
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.mvvm.architecture.error.RequestFailure

class UpdateTimeResponseFactory : NetworkResponseFactory<UpdateTimeResponse>() {
    /**
     * Each call builds a fresh Moshi with the Kotlin reflection adapter; a JSON body of literal
     * null makes fromJson return null, which becomes a NullPointerException rather than a Success.
     */
    override fun createSuccessResponse(json: String): UpdateTimeResponse =
        UpdateTimeResponse.Success(
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(UpdateTimeModel::class.java)
                .fromJson(json) ?: throw NullPointerException()
        )

    override fun createFailure(failure: RequestFailure): UpdateTimeResponse =
        UpdateTimeResponse.Failure(failure)

    /**
     * Parsed the same way as a success body, so a null error body also ends in
     * NullPointerException.
     */
    override fun createServerError(errorJson: String): UpdateTimeResponse =
        UpdateTimeResponse.ServerError(
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(RequestServerError::class.java)
                .fromJson(errorJson) ?: throw NullPointerException()
        )
}
