/*
 * Declares the push server's endpoints for Retrofit. Each one POSTs form-encoded fields to a URL
 * passed per call through @Url rather than a fixed path. Each returns an unparsed ResponseBody
 * Call, so the caller executes it and reads the status JSON itself.
 */
package pl.norririo.library.coroutinePushFcm.networking

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** Push server endpoints; each answers a [ServerStatus] JSON. */
interface PushEventApi {

    /**
     * Only registration sends the proto field besides token and lang.
     */
    @FormUrlEncoded
    @POST
    fun register(
        @Url url: String,
        @Field("token") token: String,
        @Field("lang") lang: String,
        @Field("proto") proto: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun ping(@Url url: String, @Field("token") token: String, @Field("lang") lang: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun subscribe(@Url url: String, @Field("token") token: String, @Field("event") event: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun unsubscribe(@Url url: String, @Field("token") token: String, @Field("event") event: String): Call<ResponseBody>
}
