/*
 * Runs the password-restore request for a screen, exposing a loading flag as a StateFlow and
 * outcomes as one-off events. restorePassword rejects an empty email at once; otherwise, after a
 * one-second pause, it maps the result of the user manager's forgotPassword to a success,
 * server-given email error text, or a generic error event.
 */
package pl.norririo.treespot.featureUser.restorePassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.featureUser.account.manager.UserManager

class RestorePasswordViewModel(private val userManager: UserManager) : ViewModel() {
    private val mutableViewEvent = EventFlow<RestorePasswordViewEvent>()
    val viewEvent: Flow<RestorePasswordViewEvent> = mutableViewEvent.asFlow()

    private val mutableLoadingViewState = MutableStateFlow(false)
    val loadingViewState: StateFlow<Boolean> = mutableLoadingViewState

    /**
     * Each call launches its own coroutine, so repeated calls can overlap; the returned Job lets
     * callers await or cancel it.
     */
    fun restorePassword(email: String): Job = viewModelScope.launch {
        mutableLoadingViewState.emit(true)
        if (email.isEmpty()) {
            mutableViewEvent.emitEvent(RestorePasswordViewEvent.EmptyEmail)
            mutableLoadingViewState.emit(false)
            return@launch
        }
        delay(1000)
        // Loading is cleared before either branch runs, so it ends false on success and on failure
        // alike.
        userManager.forgotPassword(email).also {
            mutableLoadingViewState.emit(false)
        }.onSuccess {
            // A successful call carrying false still counts as a generic error.
            if (it) mutableViewEvent.emitEvent(RestorePasswordViewEvent.SentSuccessfully)
            else mutableViewEvent.emitEvent(RestorePasswordViewEvent.Error)
        }.onFailure {
            (it as? ErrorMessageFromServer.FormErrors)?.errorMap?.get("email")?.firstOrNull()
                ?.let { message ->
                    mutableViewEvent.emitEvent(RestorePasswordViewEvent.ErrorText(message))
                } ?: run {
                // Covers failures that are not form errors or that lack a message for the "email"
                // key.
                mutableViewEvent.emitEvent(RestorePasswordViewEvent.Error)
            }
        }
    }
}
