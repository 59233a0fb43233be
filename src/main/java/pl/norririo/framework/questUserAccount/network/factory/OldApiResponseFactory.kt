/*
 * Runs a Retrofit call synchronously and turns every outcome into one T built by the subclass. A
 * 2xx body is read once as a string, its status field is checked through ServerStatus, and the
 * same string goes to the success or failure builder. Non-2xx replies go to createServerError, and
 * anything thrown goes to createRequestError.
 */
package pl.norririo.framework.questUserAccount.network.factory

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import retrofit2.Call
import java.io.IOException

abstract class OldApiResponseFactory<out T> {

    fun executeAndParseCall(callCreator: () -> Call<ResponseBody>): T {
        return try {
            val response = callCreator().execute()
            if (response.isSuccessful) {
                // The body stream can be read only once, so the string is kept and reused for both
                // parses. A null body throws here and ends in createRequestError.
                val responseBodyStr = checkNotNull(response.body()?.string())
                val serverStatus = checkNotNull(
                    Moshi.Builder().add(
                        KotlinJsonAdapterFactory()
                    ).build()
                        .adapter(ServerStatus::class.java)
                        .fromJson(responseBodyStr)
                )
                if (serverStatus.isOK()) {
                    createSuccessResponse(responseBodyStr)
                } else {
                    createFailureResponse(responseBodyStr)
                }
            } else {
                val errorBody = response.errorBody()?.string() ?: ""
                createServerError(errorBody)
            }
        } catch (exception: Throwable) {
            createRequestError(
                RequestFailure(
                    exception
                )
            )
        }
    }

    abstract fun createRequestError(failure: RequestFailure): T

    abstract fun createServerError(errorJson: String): T

    @Throws(IOException::class)
    abstract fun createFailureResponse(json: String): T

    @Throws(IOException::class)
    abstract fun createSuccessResponse(json: String): T

}
