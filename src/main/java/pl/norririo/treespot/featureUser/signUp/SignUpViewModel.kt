/*
 * Drives the sign-up screen: signUp launches a coroutine that reports loading, calls the user
 * manager and turns its outcome into view results and one-shot events. The init block hands
 * resultChannel's results, the initial SignUpViewState and mapResultToViewState to scanMapFlow on
 * mutableStateData, which is exposed as stateData. On success the account is signed in before the
 * Logged result and the LoggedIn event are sent. On failure the kind of HttpError chooses the
 * message.
 */
package pl.norririo.treespot.featureUser.signUp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.github.michaelbull.result.fold
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewResult
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState

internal class SignUpViewModel(
    private val account: UserAccount<TreespotUserData>,
    private val userManager: UserManager
) : BaseCoroutineViewModel() {

    /**
     * Created with default capacity, so each send suspends until a receiver takes the value.
     */
    private val resultChannel = Channel<SignUpViewResult>()

    private val mutableStateData = MediatorLiveData<SignUpViewState>()

    private val eventsChannel = Channel<SignUpViewEvent>()
    /**
     * receiveAsFlow hands each event to a single collector, and with no collector
     * eventsChannel.send suspends the signUp coroutine.
     */
    val eventsFlow: Flow<SignUpViewEvent> = eventsChannel.receiveAsFlow()

    val stateData: LiveData<SignUpViewState> = mutableStateData

    init {
        launch {
            mutableStateData.scanMapFlow(
                initialValue = SignUpViewState(),
                flow = resultChannel.asFlow(),
                mapOperation = ::mapResultToViewState
            )
        }
    }

    private fun mapResultToViewState(lastState: SignUpViewState, result: SignUpViewResult): SignUpViewState {
        return result.toViewState(lastState)
    }

    fun signUp(
        userLoginText: String,
        passwordText: String,
        confirmPasswordText: String,
        emailText: String
    ) {
        launch {
            // Sent before the network call so the state can show loading while the request runs.
            resultChannel.send(SignUpViewResult.LoadingStarted)

            // fold takes the success branch with TreespotUserData and the failure branch with an
            // HttpError.
            userManager.signUp(
                login = userLoginText,
                password = passwordText,
                repeatPassword = confirmPasswordText,
                email = emailText
            ).fold(
                success = { userData: TreespotUserData ->
                    account.signIn(userData)
                    resultChannel.send(SignUpViewResult.Logged)
                    eventsChannel.send(SignUpViewEvent.LoggedIn)
                },
                failure = { error: HttpError ->
                    val viewResult = when (error) {
                        is HttpError.Client -> {
                            // Only client errors show the server's own message; every other case
                            // uses a translated resource string.
                            SignUpViewResult.ErrorFromServer(error.getErrorMessageFromServer())
                        }

                        is HttpError.NoInternet -> {
                            SignUpViewResult.Error(Text.Resource(R.string.no_internet_connection))
                        }

                        is HttpError.Timeout,
                        is HttpError.Server -> {
                            // Timeout and Server errors share one message.
                            SignUpViewResult.Error(Text.Resource(R.string.msg_server_communication_error_occur))
                        }

                        else -> {
                            // Any other HttpError subtype falls back to a generic message.
                            SignUpViewResult.Error(Text.Resource(R.string.error_occurred))
                        }
                    }

                    resultChannel.send(viewResult)
                }
            )
        }
    }

}
