/*
 * Submits a user suggestion with an optional photo and reports progress as a StateFlow of
 * SubmitItemViewState. sendItem launches in the supplied scope and first emits a loading state. It
 * then emits exactly one final state: success when the status is "OK", an error carrying the
 * server's errors otherwise, or a plain error if the call throws. Each emission replaces the whole
 * state rather than updating fields.
 */
package pl.norririo.framework.user_suggestions

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.framework.user_suggestions.model.SubmitItemRequest
import pl.norririo.framework.user_suggestions.networking.SubmitItemNetwork

class UserSuggestionController(
    private val coroutineScope: CoroutineScope,
    private val submitItemNetwork: SubmitItemNetwork
) {
    private val mutableSubmitItemViewState = MutableStateFlow(SubmitItemViewState())
    val submitItemViewState: StateFlow<SubmitItemViewState> =  mutableSubmitItemViewState

    fun sendItem(request: SubmitItemRequest, photoFile: File?) {
        coroutineScope.launch {
            mutableSubmitItemViewState.emit(
                SubmitItemViewState(
                    isLoading = true
                )
            )
            // Any exception from send becomes an error state with no error list. If message or its
            // errors is null, the list falls back to empty.
            runCatching {
                val response = submitItemNetwork.send(request, photoFile)
                if (response.status == "OK") {
                    SubmitItemViewState(showSuccess = true)
                } else {
                    SubmitItemViewState(
                        showError = true,
                        errors = response.message?.errors ?: listOf()
                    )
                }
            }.getOrElse {
                SubmitItemViewState(
                    showError = true
                )
            }.run {
                mutableSubmitItemViewState.emit(
                    this
                )
            }
        }
    }
}
