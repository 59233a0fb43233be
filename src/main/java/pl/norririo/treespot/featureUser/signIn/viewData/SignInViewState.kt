/*
 * Immutable sign-in view state combining field-level form errors, a loading flag and an optional
 * general error text.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer

/**
 * Default values describe an idle state with no errors.
 */
data class SignInViewState(
    val formErrors: ErrorMessageFromServer.FormErrors = ErrorMessageFromServer.FormErrors.empty(),
    val isLoading: Boolean = false,
    val error: Text? = null,
)
