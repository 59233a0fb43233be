/*
 * Turns sign-up form values into one form-data request body per field name.
 */
package pl.norririo.framework.questUserAccount.signUp

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
class SignUpRequest(
    private val login: String,
    private val password: String,
    private val confirmPassword: String,
    private val email: String
) {
    /**
     * Built lazily on first access and reused afterwards; the keys are the form field names.
     */
    val requestMap: Map<String, RequestBody> by lazy {
        mapOf(
            "login" to login,
            "password" to password,
            "confirmPassword" to confirmPassword,
            "email" to email
        ).mapValues { it.value.toString() }.mapValues {
            // Each value becomes a body with the multipart/form-data media type.
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it.value)
        }
    }
}
