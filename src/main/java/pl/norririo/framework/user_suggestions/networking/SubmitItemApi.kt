/*
 * Retrofit interface that posts a suggested item to one endpoint as a multipart form, either with
 * or without a photo.
 */
package pl.norririo.framework.user_suggestions.networking

import okhttp3.MultipartBody
import okhttp3.RequestBody
import pl.norririo.framework.user_suggestions.model.SubmitItemResponse
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface SubmitItemApi {

    @Multipart
    @POST("rest/item/submit")
    fun submit(@PartMap data: Map<String, @JvmSuppressWildcards RequestBody>): Call<SubmitItemResponse>

    @Multipart
    @POST("rest/item/submit")
    fun submit(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part
    ): Call<SubmitItemResponse>
}
