/*
 * Declares the Retrofit endpoints that the networking class calls, and each method returns a raw
 * Call<ResponseBody> so the caller reads and interprets the body itself. Paths are relative and
 * resolve against the Retrofit base URL. Authenticated endpoints take the complete Authorization
 * header value as a parameter.
 */
package pl.norririo.framework.questUserAccount.network

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface UserAccountApi {

   @Multipart
   @POST("quest/api/register")
   fun signUp(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>): Call<ResponseBody>

   @Multipart
   @POST("quest/api/login")
   fun signIn(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>): Call<ResponseBody>

   /**
    * Unlike the other ranking calls, this one is a POST that sends neither a body nor an
    * Authorization header.
    */
   @POST("quest/rest/ranking")
   fun getRanking(): Call<ResponseBody>

   @GET("quiz/rest/ranking")
   fun getQuizRanking(@Header("Authorization") authorization: String): Call<ResponseBody>

   @GET("quest/rest/user-rank")
   fun getQuestUserRanking(@Header("Authorization") authorization: String): Call<ResponseBody>

   @GET("quiz/rest/user-rank")
   fun getQuizUserRanking(@Header("Authorization") authorization: String): Call<ResponseBody>

   @Multipart
   @POST("quest/rest/save")
   fun sendQuest(
       @Header("Authorization") authorization: String,
       @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>
   ): Call<ResponseBody>

   @Multipart
   @POST("quiz/rest/save")
   fun sendQuiz(
       @Header("Authorization") authorization: String,
       @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>
   ): Call<ResponseBody>
}
