/*
 * Maps a thrown exception to an HttpError by testing types from most to least specific. Ktor's
 * redirect, client and server response exceptions come first, then any other ResponseException,
 * then timeouts, then connection failures; everything else is wrapped as Unknown. The order
 * matters: those three exceptions are subclasses of ResponseException, so putting that branch
 * first would hide them.
 */
package pl.norririo.library.httpClient.error

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Maps what a call threw to the [HttpError] it stands for: the response's status range and code,
 * a missing connection, a timeout, or anything else as [HttpError.Unknown].
 */
fun Throwable.mapCallError(): HttpError = when (this) {
    is RedirectResponseException -> HttpError.Redirect(response, message)
    is ClientRequestException -> when (response.status) {
        // Only these five 4xx codes get their own type. For example, 409 Conflict reaches the else
        // branch and becomes Client.Other.
        HttpStatusCode.BadRequest -> HttpError.Client.BadRequest(response, message)
        HttpStatusCode.Unauthorized -> HttpError.Client.Unauthorized(response, message)
        HttpStatusCode.Forbidden -> HttpError.Client.Forbidden(response, message)
        HttpStatusCode.NotFound -> HttpError.Client.NotFound(response, message)
        HttpStatusCode.UnprocessableEntity -> HttpError.Client.UnprocessableEntity(response, message)
        else -> HttpError.Client.Other(response, message)
    }
    is ServerResponseException -> HttpError.Server(response, message)
    is ResponseException -> HttpError.Other(response, message)
    is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException -> HttpError.Timeout(message)
    is UnknownHostException, is ConnectException -> HttpError.NoInternet(message)
    else -> HttpError.Unknown(this)
}
