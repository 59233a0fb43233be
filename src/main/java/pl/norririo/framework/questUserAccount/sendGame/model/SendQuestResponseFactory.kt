/*
 * Turns the raw JSON of a send-quest call into a SendQuestResponse, with one override for each
 * kind of reply: success, failure, server error and request error.
 */
package pl.norririo.framework.questUserAccount.sendGame.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import pl.norririo.framework.questUserAccount.network.factory.RestResponseFactory
import pl.norririo.framework.questUserAccount.signIn.model.api.SignInApiResponse
import pl.norririo.library.mvvm.architecture.error.RequestFailure

internal class SendQuestResponseFactory : RestResponseFactory<SendQuestResponse>() {

  /**
   * The body is not read, so any success reply maps to the single Success object.
   */
  override fun createSuccessResponse(json: String): SendQuestResponse {
    return SendQuestResponse.Success
  }

  /**
   * Reads the body twice: the errors come from SendGameApiResponse and the message from
   * SignInApiResponse. `!!` throws if the JSON is the literal null.
   */
  override fun createFailureResponse(json: String): SendQuestResponse {
    val errorApiResponse: SendGameApiResponse = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(SendGameApiResponse::class.java)
      .fromJson(json)!!

    // Merges every field's messages into one list, e.g. {"a":["x","y"],"b":["z"]} gives [x, y, z];
    // a missing map gives an empty list.
    val errors = errorApiResponse.errors?.flatMap { it.value } ?: emptyList()

    val errorResponse: SignInApiResponse = Moshi.Builder()
      .add(KotlinJsonAdapterFactory())
      .build()
      .adapter(SignInApiResponse::class.java)
      .fromJson(json)!!

    return SendQuestResponse.Failure(errorResponse.message, errors)
  }

  /**
   * errorJson is ignored; the result always wraps a new IllegalStateException.
   */
  override fun createServerError(errorJson: String): SendQuestResponse {
    return SendQuestResponse.ServerError(RequestFailure(IllegalStateException()))
  }

  /**
   * Passes the failure through unchanged.
   */
  override fun createRequestError(failure: RequestFailure): SendQuestResponse {
    return SendQuestResponse.ServerError(failure)
  }

}
