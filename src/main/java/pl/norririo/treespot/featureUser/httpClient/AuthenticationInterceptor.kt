/*
 * Adds a bearer Authorization header to Ktor default requests, using the token from the stored
 * user account.
 */
package pl.norririo.treespot.featureUser.httpClient

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import pl.norririo.library.userAccountLibrary.storage.UserStorage
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class AuthenticationInterceptor(
    private val userStorage: UserStorage<TreespotUserData>
) {

    fun intercept(builder: DefaultRequest.DefaultRequestBuilder) {
        // A missing account yields an empty token, and then no header is added.
        val token = userStorage.userAccount?.token ?: ""
        // An Authorization header already on the builder is kept, not overwritten.
        if (token.isNotEmpty() && !builder.headers.contains(AUTHORIZATION_HEADER_NAME)) {
            val authToken = createBearerToken(token)
            builder.header(AUTHORIZATION_HEADER_NAME, authToken)
        }
    }

    companion object {
        const val AUTHORIZATION_HEADER_NAME = "Authorization"

        fun createBearerToken(token: String): String {
            // For token abc this gives "Bearer abc".
            return "Bearer $token"
        }
    }
}
