/*
 * Sealed set of sign-in outcomes, each turning the previous SignInViewState into the next through
 * toViewState. Idle builds a fresh default state; every other case copies the last state and
 * changes only the loading flag, error and form errors.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.result.ViewResult

internal sealed class SignInViewResult : ViewResult<SignInViewState> {

    object Idle : SignInViewResult() {
        /**
         * Ignores lastState completely, so any fields beyond these three also return to their
         * defaults.
         */
        override fun toViewState(lastState: SignInViewState) = SignInViewState()
    }


    object LoadingStarted : SignInViewResult() {
        /**
         * Clears earlier errors so stale messages are not shown while the request runs.
         */
        override fun toViewState(lastState: SignInViewState) =
            lastState.copy(isLoading = true, error = null, formErrors = ErrorMessageFromServer.FormErrors.empty())

    }

    class ErrorFromServer(val error: ErrorMessageFromServer?) : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState): SignInViewState {
            // Form errors are joined line by line; a missing error yields an empty message
            val textError = when (val error = error) {
                is ErrorMessageFromServer.Text -> error.message
                is ErrorMessageFromServer.FormErrors -> error.errorMap.values.flatten()
                    .fold(StringBuilder()) { acc, s ->
                        acc.append(s).append('\n')
                    }.toString()
                null -> ""
            }
            // For example, form errors {email: [a], password: [b]} give the text "a\nb\n" with a
            // trailing newline. The field map is kept only for FormErrors and is emptied
            // otherwise.
            return lastState.copy(
                isLoading = false,
                error = Text.String(textError),
                formErrors = error as? ErrorMessageFromServer.FormErrors ?: ErrorMessageFromServer.FormErrors.empty()
            )
        }
    }

    class Error(val errorMessage: Text) : SignInViewResult() {
        /**
         * Takes a ready Text as is, with no server parsing.
         */
        override fun toViewState(lastState: SignInViewState) =
            lastState.copy(
                isLoading = false,
                error = errorMessage,
                formErrors = ErrorMessageFromServer.FormErrors.empty()
            )
    }

    object Logged : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState) =
            lastState.copy(isLoading = false, error = null, formErrors = ErrorMessageFromServer.FormErrors.empty())
    }

}
