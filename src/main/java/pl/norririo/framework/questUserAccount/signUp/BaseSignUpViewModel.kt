/*
 * Runs sign-up for the quest user account: signUp builds a SignUpRequest, sends it through
 * UserAccountNetworking and maps the three SignUpResponse cases onto abstract hooks that
 * subclasses implement. Each call reports onSignUpStarted first, then one outcome hook once the
 * response arrives. Only a successful response signs the user in, storing the login with the
 * returned token in UserAccount before onSignUpSuccessful runs.
 */
package pl.norririo.framework.questUserAccount.signUp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.framework.questUserAccount.QuestUserData
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
abstract class BaseSignUpViewModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<QuestUserData>,
) : ViewModel() {
    abstract fun onSignUpStarted()
    abstract fun onSignUpSuccessful()
    abstract fun onSignUpServerError(requestFailure: RequestFailure)

    abstract fun onSignUpFailure(
        message: String?,
        errors: List<String>,
    )

    /**
     * Launched in viewModelScope, so it is cancelled when the ViewModel is cleared; the returned
     * Job lets a caller cancel or await a single attempt.
     */
    fun signUp(login: String, password: String, confirmPassword: String, email: String): Job =
        viewModelScope.launch {
            onSignUpStarted()
            val signUpRequest = SignUpRequest(
                login = login,
                password = password,
                confirmPassword = confirmPassword,
                email = email
            )

            when (val signUpResponse = userAccountNetworking.signUp(signUpRequest)) {
                is SignUpResponse.Success -> {
                    userAccount.signIn(QuestUserData(login, signUpResponse.authorization.token))
                    onSignUpSuccessful()
                }

                is SignUpResponse.Failure -> {
                    onSignUpFailure(signUpResponse.message, signUpResponse.errors)
                }

                is SignUpResponse.ServerError -> {
                    onSignUpServerError(signUpResponse.requestFailure)
                }
            }
        }
}
