/*
 * Builds the login and password form fields for the old sign-in call.
 */
package pl.norririo.framework.questUserAccount.signIn

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

@Deprecated("Only for compatibility, for new project use new treespot user account API")
class SignInRequest internal constructor(private val login: String, private val password: String) {

  /**
   * Built once, on first access. Each value becomes a "multipart/form-data" part under its key.
   */
  val requestMap: Map<String, RequestBody> by lazy {
    mapOf(Pair("login", login), Pair("password", password))
      .mapValues {
        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it.value)
      }
  }
}
