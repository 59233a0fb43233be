/*
 * Implements PushNetworking over a Retrofit PushEventApi, building each request URL by appending
 * an action path to pushEndPoint. Each call runs its blocking execute() through safeInvokeCall,
 * which turns any thrown exception into Failure. toApiResponse maps the HTTP result and the
 * server's JSON status into Success or ServerError.
 */
package pl.norririo.library.coroutinePushFcm.networking

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking
import retrofit2.Response

class RetrofitPushNetworking(
    private val pushEventApi: PushEventApi,
    private val pushEndPoint: String
) : PushNetworking {

    override suspend fun register(
        token: String,
        lang: String,
        proto: String
    ): PushApiResponse = safeInvokeCall {
        pushEventApi.register(
            "$pushEndPoint/register",
            token,
            lang,
            proto
        ).execute().toApiResponse()
    }


    override suspend fun ping(token: String, lang: String): PushApiResponse = safeInvokeCall {
        pushEventApi.ping(
            "$pushEndPoint/ping",
            token,
            lang
        ).execute().toApiResponse()
    }

    override suspend fun subscribe(token: String, event: String): PushApiResponse {
        return safeInvokeCall {
            pushEventApi.subscribe("$pushEndPoint/subscribe", token, event)
                .execute()
                .toApiResponse()
        }
    }

    override suspend fun unsubscribe(token: String, event: String): PushApiResponse {
        return safeInvokeCall {
            pushEventApi.unsubscribe("$pushEndPoint/unsubscribe", token, event)
                .execute()
                .toApiResponse()
        }
    }


    /**
     * A successful response is parsed as ServerStatus, where isOK gives Success and otherwise its
     * error text becomes ServerError. An unsuccessful response passes its raw error body through
     * as ServerError.
     */
    private fun Response<ResponseBody>.toApiResponse(): PushApiResponse {
        return if (isSuccessful) {
            // A missing body here, or a missing error text below, throws, and safeInvokeCall then
            // returns Failure rather than ServerError.
            val body = this.body()?.string()!!
            val status = fromJson<ServerStatus>(body)
            if (status.isOK) {
                PushApiResponse.Success
            } else {
                PushApiResponse.ServerError(status.error!!)
            }
        } else {
            val body = errorBody()?.string()!!
            PushApiResponse.ServerError(body)
        }
    }


    private suspend fun safeInvokeCall(body: suspend () -> PushApiResponse): PushApiResponse {
        return try {
            // Switching to Dispatchers.IO keeps the synchronous execute() calls off the caller's
            // thread.
            withContext(Dispatchers.IO) {
                body()
            }
        } catch (e: Throwable) {
            PushApiResponse.Failure(e)
        }
    }
}
