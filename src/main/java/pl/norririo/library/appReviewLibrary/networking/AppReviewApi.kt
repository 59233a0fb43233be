package pl.norririo.library.appReviewLibrary.networking

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The review service: takes the problems users report instead of rating the app. */
interface AppReviewApi {

    @FormUrlEncoded
    @POST("send")
    suspend fun sendReview(
        @Field("app_id") appId: String,
        @Field("app_version") appVersion: String,
        @Field("develop") isDevelop: Boolean,
        @Field("email") email: String,
        @Field("comment") comment: String
    ): Response<Unit>
}
