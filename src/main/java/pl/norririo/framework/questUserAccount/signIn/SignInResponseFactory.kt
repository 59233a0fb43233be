/*
 * Maps the raw JSON of the old sign-in call to a SignInResponse, using Moshi with Kotlin
 * reflection to read SignInApiResponse.
 */
package pl.norririo.framework.questUserAccount.signIn

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import pl.norririo.framework.questUserAccount.network.factory.OldApiResponseFactory
import pl.norririo.framework.questUserAccount.signIn.model.api.SignInApiResponse
import pl.norririo.framework.questUserAccount.signUp.UserAuthorization
import pl.norririo.library.mvvm.architecture.error.RequestFailure

@Deprecated("Only for compatibility, for new project use new treespot user account API")
internal class SignInResponseFactory : OldApiResponseFactory<SignInResponse>() {

  /**
   * Needs a non-null token and plays in the reply; `!!` throws NullPointerException if either is
   * absent.
   */
  override fun createSuccessResponse(json: String): SignInResponse {
    val apiResponse: SignInApiResponse = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(SignInApiResponse::class.java)
      .fromJson(json)!!

    val authorization = UserAuthorization(apiResponse.token!!)

    // Converts each play with convert(), keeping their order.
    val quests = apiResponse.plays!!.map { it.convert() }
    return SignInResponse.Success(authorization, quests)
  }

  /**
   * Parses the same JSON twice with the same adapter: the flattened errors come from the first
   * result and the message from the second.
   */
  override fun createFailureResponse(json: String): SignInResponse {
    val errorApiResponse: SignInApiResponse = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(SignInApiResponse::class.java)
      .fromJson(json)!!

    // Flattens all per-field message lists into one, e.g. {"login":["empty"]} gives [empty]; a
    // null map gives an empty list.
    val errors = errorApiResponse.errors?.flatMap { it.value } ?: emptyList()

    val errorResponse: SignInApiResponse = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(SignInApiResponse::class.java)
      .fromJson(json)!!

    return SignInResponse.Failure(errorResponse.message, errors)
  }

  /**
   * errorJson is ignored; the result always wraps a new IllegalStateException.
   */
  override fun createServerError(errorJson: String): SignInResponse {
    return SignInResponse.ServerError(RequestFailure(IllegalStateException()))
  }

  /**
   * Passes the failure through unchanged.
   */
  override fun createRequestError(failure: RequestFailure): SignInResponse {
    return SignInResponse.ServerError(failure)
  }

}
