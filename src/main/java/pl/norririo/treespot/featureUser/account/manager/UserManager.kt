/*
 * Declares suspending account calls, each returning a Result instead of throwing, with an
 * HttpError or ErrorMessageFromServer as the failure side.
 */
package pl.norririo.treespot.featureUser.account.manager

import com.github.michaelbull.result.Result
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.httpClient.error.HttpError

interface UserManager {
    suspend fun signIn(login: String, password: String): Result<TreespotUserData, HttpError>
    suspend fun signUp(login: String, password: String, repeatPassword: String, email: String): Result<TreespotUserData, HttpError>
    /**
     * Unlike sign-in and sign-up, this call and forgotPassword fail with ErrorMessageFromServer,
     * so callers handle two error types.
     */
    suspend fun removeAccount(): Result<Boolean, ErrorMessageFromServer>
    suspend fun forgotPassword(email: String): Result<Boolean, ErrorMessageFromServer>
}
