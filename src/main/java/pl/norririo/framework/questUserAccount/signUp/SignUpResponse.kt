/*
 * Models sign-up outcomes: a request or server failure, a rejection with a message and error
 * texts, or success carrying the issued authorization.
 */
package pl.norririo.framework.questUserAccount.signUp

import pl.norririo.library.mvvm.architecture.error.RequestFailure

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
sealed class SignUpResponse {
    data class ServerError(val requestFailure: RequestFailure) : SignUpResponse()
    class Failure(
        val message: String?,
        val errors: List<String>,
    ) :
        SignUpResponse()

    class Success(val authorization: UserAuthorization) : SignUpResponse()
}
