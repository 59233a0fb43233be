package pl.norririo.library.httpClient.error

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

sealed class HttpError {

    /**
     * Error in range 300-400.
     */
    data class Redirect(
        val response: HttpResponse,
        val message: String?,
    ): HttpError()

    /**
     * Error in range 400-500.
     */
    sealed class Client(
        val response: HttpResponse,
        val message: String?,
    ): HttpError() {

        class BadRequest(response: HttpResponse, message: String?): Client(response, message)
        class Unauthorized(response: HttpResponse, message: String?): Client(response, message)
        class Forbidden(response: HttpResponse, message: String?): Client(response, message)
        class NotFound(response: HttpResponse, message: String?): Client(response, message)
        class UnprocessableEntity(response: HttpResponse, message: String?): Client(response, message)
        class Other(response: HttpResponse, message: String?): Client(response, message)

        suspend fun getContentText(): String {
            return response.bodyAsText()
        }

        override fun toString(): String {
            return "Client(response=$response, message=$message)"
        }
    }

    /**
     * Error in range 500-600.
     */
    data class Server(
        val response: HttpResponse,
        val message: String?,
    ): HttpError()

    /**
     * Any other error within the HTTP protocol.
     */
    data class Other(
        val response: HttpResponse,
        val message: String?,
    ): HttpError()

    /**
     * Error related to connection check failure.
     */
    data class NoInternet(
        val message: String?,
    ): HttpError()

    /**
     * Request timed out
     */
    data class Timeout(
        val message: String?,
    ): HttpError()

    /**
     * Any other exception.
     */
    data class Unknown(
        val cause: Throwable,
    ): HttpError()

    /**
     * Error related to missing internet or a timed out request.
     */
    val isConnectionIssue: Boolean
        get() {
            return this is NoInternet || this is Timeout
        }

    /**
     * Error related to the ability of this device to access the server.
     *
     * @see [isConnectionIssue]
     */
    val isConnectToServerIssue: Boolean
        get() {
            return isConnectionIssue || this is Server
        }
}
