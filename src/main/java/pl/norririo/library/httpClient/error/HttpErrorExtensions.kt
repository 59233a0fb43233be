/*
 * Turns each HttpError variant into a readable diagnostic string. Variants that carry a response
 * share one formatter, which prints the request method, URL, status and body; the rest print a
 * fixed label, a timeout message or a stack trace. Both functions suspend because reading the body
 * suspends.
 */
package pl.norririo.library.httpClient.error

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

@Suppress("DEPRECATION")
suspend fun HttpError.debugMessage(): String {
    return when(this) {
        is HttpError.Client -> asDebugString(response)
        is HttpError.NoInternet -> "No internet"
        is HttpError.Other -> asDebugString(response)
        is HttpError.Redirect -> asDebugString(response)
        is HttpError.Server -> asDebugString(response)
        is HttpError.Timeout -> buildString {
            append("Timeout")
            // Appended only when message is non-null, so it is otherwise just "Timeout".
            message?.let { append(" $message") }
        }
        is HttpError.Unknown -> cause.stackTraceToString()
    }
}

@Suppress("DEPRECATION")
private suspend fun asDebugString(response: HttpResponse): String {
    return buildString {
        val request = response.call.request
        // Rebuilds the status from its number, so the description comes from the library's table
        // for that code rather than from the server.
        val code = HttpStatusCode.fromValue(response.status.value)
        append("${request.method.value} request from")
        append(" ${request.url}")
        append(" resulted in ${code.description} (${code.value})")
        appendLine()
        // Suspends while the body is read as text.
        append("Response content ${response.bodyAsText()}")
        appendLine()
    }
}
