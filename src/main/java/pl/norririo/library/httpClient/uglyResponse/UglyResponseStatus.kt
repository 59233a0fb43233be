/*
 * Handles servers that report errors inside a 200 body. UglyResponseStatus holds the body's status
 * and code. withNewCode wraps an HttpResponse so that its status reads as the body's code, while
 * every other member comes from the original response.
 */
package pl.norririo.library.httpClient.uglyResponse

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.Serializable

/**
 * Status a server puts in the JSON body of a 200 response: {"status": "ERROR", "code": 404}.
 */
@Serializable
internal class UglyResponseStatus(
    val status: String? = null,
    val code: Int? = null
) {
    /**
     * A missing status (null) never counts as an error; only a status equal to
     * ServerStatusCode.ERROR's tag does.
     */
    fun isError(): Boolean = status == ServerStatusCode.ERROR.tag
}

/**
 * The same response, with the status [code] the body carried.
 */
@OptIn(InternalAPI::class)
internal fun HttpResponse.withNewCode(code: Int): HttpResponse {
    val original = this
    return object : HttpResponse() {
        override val call: HttpClientCall get() = original.call
        /**
         * fromValue gives the matching status, for example 404 gives NotFound. status is computed
         * once, while the other members are getters that read the original response on each
         * access.
         */
        override val status: HttpStatusCode = HttpStatusCode.fromValue(code)
        override val version: HttpProtocolVersion get() = original.version
        override val requestTime: GMTDate get() = original.requestTime
        override val responseTime: GMTDate get() = original.responseTime
        override val content: ByteReadChannel get() = original.content
        override val headers: Headers get() = original.headers
        override val coroutineContext: CoroutineContext get() = original.coroutineContext
    }
}
