/*
 * Maps sign-up JSON from the older account API to SignUpResponse values through the base factory's
 * hooks. Success and rejection bodies are decoded into SignUpApiResponse by Moshi's reflective
 * Kotlin adapter; server and request errors both become ServerError.
 */
package pl.norririo.framework.questUserAccount.signUp

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.framework.questUserAccount.network.factory.OldApiResponseFactory
import pl.norririo.library.mvvm.architecture.error.RequestFailure

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
class SignUpResponseFactory : OldApiResponseFactory<SignUpResponse>() {
    override fun createSuccessResponse(json: String): SignUpResponse {
        val signUpApiResponse = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(SignUpApiResponse::class.java)
            .fromJson(json)!!
        // A body that decodes to null, or a missing token, throws NullPointerException here
        // instead of producing a Failure.
        val token = signUpApiResponse.token!!

        return SignUpResponse.Success(UserAuthorization(token))
    }

    override fun createFailureResponse(json: String): SignUpResponse {
        val signUpApiResponse = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(SignUpApiResponse::class.java)
            .fromJson(json)!!
        val errorMessages = mutableListOf<String>().apply {
            // Flattens every field's error list into one list, e.g. {login:[taken],
            // email:[invalid, used]} gives three texts; a missing errors map gives an empty list.
            signUpApiResponse.errors?.forEach {
                addAll(it.value)
            }
        }
        return SignUpResponse.Failure(
            message = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(SignUpApiResponse::class.java)
                .fromJson(json)!!.message,
            errors = errorMessages,
        )
    }

    override fun createServerError(errorJson: String): SignUpResponse {
        // The error body is ignored.
        return SignUpResponse.ServerError(RequestFailure(IllegalStateException()))
    }

    override fun createRequestError(failure: RequestFailure): SignUpResponse {
        return SignUpResponse.ServerError(failure)
    }
}
