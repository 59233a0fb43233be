/*
 * Sign-in response body, in which every field, plays included, may be null.
 */
package pl.norririo.framework.questUserAccount.signIn.model.api

data class SignInApiResponse(
    val message: String?,
    val token: String?,
    val errors: Map<String, List<String>>?,
    val plays: List<QuestApiModel>?
)
