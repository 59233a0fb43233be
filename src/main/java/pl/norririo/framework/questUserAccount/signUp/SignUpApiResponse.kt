/*
 * Holds the fields of a sign-up JSON body, each nullable so Moshi leaves missing keys as null.
 */
package pl.norririo.framework.questUserAccount.signUp

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
data class SignUpApiResponse(
    val status: String?,
    val code: Int?,
    val message: String?,
    val token: String?,
    val errors: Map<String, List<String>>?,
)
