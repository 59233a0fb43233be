/*
 * Adds a Client-Info header name to ktor's HttpHeaders, writes a ClientInfo into outgoing requests
 * and reads one back from responses.
 */
package pl.norririo.library.httpClient.clientInfo

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

val HttpHeaders.ClientInfo
    get() = "Client-Info"

fun HttpRequestBuilder.clientInfo(clientInfo: ClientInfo) {
    header(HttpHeaders.ClientInfo, clientInfo.toFormatString())
}

/**
 * Returns null both when the header is absent and when parsing throws, so a malformed value never
 * reaches the caller as an exception.
 */
fun HttpResponse.getClientInfo(): ClientInfo? =
    headers[HttpHeaders.ClientInfo]?.let { stringInfo ->
        runCatching { ClientInfo.from(stringInfo) }.getOrNull()
    }
