/*
 * Sends the user's account requests to the server as POST calls under TreespotApplication.baseUrl
 * and turns each outcome into a Result. Sign-in and sign-up post a multipart form, read the reply
 * body as a string and parse it into TreespotUserData. Failures of the call itself are mapped by
 * mapCallError, and parse failures are wrapped as HttpError.Unknown. The password-reset and
 * removal calls report the reply status as a Boolean and turn any HttpError into an
 * ErrorMessageFromServer. Only account removal touches the shared userAccount, signing it out
 * after a successful reply.
 */
package pl.norririo.treespot.featureUser.account.manager

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.userAccountLibrary.UserAccount

internal class HttpUserManager(val client: HttpClient, val userAccount: UserAccount<TreespotUserData>) :
    UserManager {

    override suspend fun signIn(login: String, password: String): Result<TreespotUserData, HttpError> {
        val form = formData {
            loginForm(
                login,
                password,
            )
        }
        val url = "${TreespotApplication.baseUrl}rest/user/login"
        return runCatching {
            client.post(url) {
                // With expectSuccess set, a failing status throws inside runCatching, so it
                // reaches mapCallError as an error rather than as a body string.
                expectSuccess = true
                setBody(MultiPartFormDataContent(form))
            }.body<String>()
        }.mapError { throwable -> throwable.mapCallError() }
            .andThen {
                // A reply that fromString cannot turn into user data becomes HttpError.Unknown
                // holding the thrown cause.
                parseString(it).mapError { throwable -> HttpError.Unknown(throwable) }
            }
    }

    override suspend fun signUp(
        login: String,
        password: String,
        repeatPassword: String,
        email: String
    ): Result<TreespotUserData, HttpError> {
        val form = formData {
            // The form gets all four values; whether password and repeatPassword match is not
            // checked here.
            loginForm(login, password, repeatPassword, email)
        }
        val url = "${TreespotApplication.baseUrl}rest/user/register"
        return runCatching {
            client.post(url) {
                expectSuccess = true
                setBody(MultiPartFormDataContent(form))
            }.body<String>()
        }.mapError { throwable -> throwable.mapCallError() }
            .andThen {
                parseString(it).mapError { throwable -> HttpError.Unknown(throwable) }
            }
    }

    /**
     * The !! turns a null from fromString into a thrown exception, which runCatching reports as
     * Err instead of passing null on.
     */
    private fun parseString(it: String): Result<TreespotUserData, Throwable> = runCatching {
        TreespotUserData.fromString(it)!!
    }

    override suspend fun forgotPassword(email: String): Result<Boolean, ErrorMessageFromServer> {
        val form = formData {
            forgotPasswordLoginForm(email)
        }
        val url = "${TreespotApplication.baseUrl}rest/user/forgot-password"
        // If the error carries no server message, its toString text is used, so the caller always
        // gets an ErrorMessageFromServer.
        return runCatching {
            client.post(url) {
                expectSuccess = true
                setBody(MultiPartFormDataContent(form))
            }.body<HttpResponse>()
        }.mapError { throwable -> throwable.mapCallError() }
            .andThen { Ok(it.status.isSuccess()) }
            .mapError { httpError -> httpError.getErrorMessageFromServer() ?: ErrorMessageFromServer.Text(httpError.toString()) }
    }

    override suspend fun removeAccount(): Result<Boolean, ErrorMessageFromServer> {
        val url = "${TreespotApplication.baseUrl}rest/user/delete"
        return runCatching {
            client.post(url) {
                // No form or body is sent; the request only marks the call as expecting success.
                expectSuccess = true
            }.body<HttpResponse>()
        }.mapError { throwable -> throwable.mapCallError() }
            .andThen {
                Ok(it.status.isSuccess()).onSuccess { removed ->
                    // Only a confirmed deletion ends the local session.
                    if (removed) {
                        userAccount.signOut()
                    }
                }
            }.mapError { httpError ->
                httpError.getErrorMessageFromServer() ?: ErrorMessageFromServer.Text(httpError.toString())
            }
    }
}
