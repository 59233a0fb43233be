/*
 * Runs a Retrofit call synchronously and maps the result to a subclass-built T, without reading
 * any status field from the body. 2xx bodies go to createSuccessResponse, other HTTP codes pass
 * their error body to createServerError, and anything thrown becomes createRequestError.
 */
package pl.norririo.framework.questUserAccount.network.factory

import okhttp3.ResponseBody
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import retrofit2.Call
import java.io.IOException

abstract class RestResponseFactory<out T> {

    fun executeAndParseCall(callCreator: () -> Call<ResponseBody>): T {
        return try {
            val response = callCreator().execute()

            if (response.isSuccessful) {
                val responseBody = checkNotNull(response.body()?.string())
                createSuccessResponse(responseBody)
            } else {
                // A missing error body is passed on as an empty string, never null.
                val errorBody = response.errorBody()?.string() ?: ""
                createServerError(errorBody)
            }
        } catch (exception: Throwable) {
            createRequestError(RequestFailure(exception))
        }
    }

    abstract fun createRequestError(failure: RequestFailure): T

    abstract fun createServerError(errorJson: String): T

    @Throws(IOException::class)
    abstract fun createFailureResponse(json: String): T

    @Throws(IOException::class)
    abstract fun createSuccessResponse(json: String): T

}
