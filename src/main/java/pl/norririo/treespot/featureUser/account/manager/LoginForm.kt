package pl.norririo.treespot.featureUser.account.manager

import io.ktor.client.request.forms.FormBuilder

/** Fields of the sign-in form, and of the sign-up form when [repeatPassword] and [email] are given. */
internal fun FormBuilder.loginForm(
    login: String,
    password: String,
    repeatPassword: String? = null,
    email: String? = null,
) {
    append("login", login)
    append("password", password)
    repeatPassword?.let { append("repeat_password", it) }
    email?.let { append("email", it) }
}

/** Field of the form asking the server to send a new password. */
internal fun FormBuilder.forgotPasswordLoginForm(email: String) {
    append("email", email)
}
