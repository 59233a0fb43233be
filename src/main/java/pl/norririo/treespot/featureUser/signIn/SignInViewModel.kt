/*
 * Runs the sign-in screen. signIn passes the credentials to the user manager and turns each
 * outcome into a result on a shared flow. A collector started at construction folds each result
 * into the current view state. Success also stores the user data in the account and fires a
 * one-off SignedIn event. clearState resets the screen by emitting Idle.
 */
package pl.norririo.treespot.featureUser.signIn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewResult
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

class SignInViewModel(
    private val account: UserAccount<TreespotUserData>,
    private val userManager: UserManager
): ViewModel() {

    /**
     * Results are internal; the screen only sees the states they produce and the events.
     */
    private val viewResult = MutableSharedFlow<SignInViewResult>()
    private val mutableViewState = MutableStateFlow(SignInViewState())
    val viewState: StateFlow<SignInViewState> = mutableViewState

    private val mutableViewEvent = EventFlow<SignInViewEvent>()
    val viewEvent: Flow<SignInViewEvent> = mutableViewEvent.asFlow()

    init {
        // The collector lives as long as viewModelScope. Each result is reduced against
        // viewState.value, so every new state is derived from the previous one.
        viewResult.onEach {  result ->
            mutableViewState.emit(result.toViewState(viewState.value))
        }.launchIn(viewModelScope)
    }

    fun clearState(): Job = viewModelScope.launch {
        viewResult.emit(SignInViewResult.Idle)
    }

    fun signIn(username: String?, password: String?, requestCode: RequestCode?): Job = viewModelScope.launch {
        // A null username or password becomes an empty string, so the call still goes ahead with
        // blank credentials.
        val signInLogin = username ?: ""
        val signInPassword = password ?: ""
        // Emitted before the suspending network call, so the state can show loading while it
        // waits.
        viewResult.emit(SignInViewResult.LoadingStarted)

        val result = userManager.signIn(signInLogin, signInPassword)

        result.onFailure { error ->
            val errorResult = when(error) {
                is HttpError.Client -> {
                    // Only client errors show the server's own message. No internet, timeout or
                    // server errors, and any other error, map to fixed translated texts.
                    val errorMessage = error.getErrorMessageFromServer()
                    SignInViewResult.ErrorFromServer(errorMessage)
                }
                is HttpError.NoInternet -> SignInViewResult.Error(Text.Resource(R.string.no_internet_connection))
                is HttpError.Timeout, is HttpError.Server -> SignInViewResult.Error(Text.Resource(R.string.msg_server_communication_error_occur))
                else -> SignInViewResult.Error(Text.Resource(R.string.error_occurred))
            }
            viewResult.emit(errorResult)
        }

        result.onSuccess { userData ->
            account.signIn(userData)
            viewResult.emit(SignInViewResult.Logged)
            // Sent after the Logged result, passing the request code through unchanged, even when
            // null.
            mutableViewEvent.emitEvent(SignInViewEvent.SignedIn(requestCode))
        }
    }
}
