/*
 * Turns each sign-up outcome into the next SignUpViewState by copying the last state and changing
 * only the fields that outcome concerns. LoadingStarted only raises the loading flag; the three
 * finishing results lower it and either clear or replace the form errors and the general error.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.httpClient.error.ErrorMessageFromServer.FormErrors
import pl.norririo.library.mvvm.architecture.result.ViewResult

internal sealed class SignUpViewResult : ViewResult<SignUpViewState> {

    object LoadingStarted : SignUpViewResult() {

        override fun toViewState(lastState: SignUpViewState) = lastState.copy(isLoading = true)
    }

    object Logged : SignUpViewResult() {

        /**
         * Success clears both the form errors and the general error, so a retried sign-up shows no
         * stale messages.
         */
        override fun toViewState(lastState: SignUpViewState) = lastState.copy(formErrors = FormErrors.empty(),
            error = null,
            isLoading = false)
    }

    class Error(val errorMessage: Text) : SignUpViewResult() {

        /**
         * A local error drops any field errors kept from an earlier server reply.
         */
        override fun toViewState(lastState: SignUpViewState) = lastState.copy(formErrors = FormErrors.empty(),
            error = errorMessage,
            isLoading = false)
    }

    class ErrorFromServer(val error: ErrorMessageFromServer?) : SignUpViewResult() {


        override fun toViewState(lastState: SignUpViewState): SignUpViewState {

            // Form errors are joined into one message, one line per error
            val message = when (error) {
                is FormErrors -> buildString {
                    error.errorMap.forEach {
                        // Field keys are not printed: two messages under one field and one under
                        // another give three lines, each ending in a newline.
                        it.value.forEach { s -> append(s).append('\n') }
                    }
                }
                is ErrorMessageFromServer.Text -> error.message
                // A null server error still produces a non-null Text.String error, built from an
                // empty message.
                null -> ""
            }

            // Only form errors stay for per-field display; a plain text error resets them.
            val formErrors = if (error is FormErrors) {
                error
            } else FormErrors.empty()

            return lastState.copy(formErrors = formErrors,
                isLoading = false,
                error = Text.String(message))
        }
    }
}
