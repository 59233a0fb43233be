/*
 * Sign-up screen state: per-field errors, a loading flag and an optional general error, defaulting
 * to an idle, error-free form.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer.FormErrors

data class SignUpViewState(

    val formErrors: FormErrors = FormErrors.empty(),
    val isLoading: Boolean = false,
    val error: Text? = null
)
