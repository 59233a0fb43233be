/*
 * Builds Retrofit instances that map JSON request and response bodies with Moshi, running on an
 * OkHttp client whose logging interceptor is set to log nothing.
 */
package pl.norririo.framework.questUserAccount

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object UserRetrofitProvider {

    /**
     * Each call builds a separate OkHttp client; Retrofit throws IllegalArgumentException unless
     * baseUrl ends in "/".
     */
    fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(
                    HttpLoggingInterceptor()
                        .apply { level = HttpLoggingInterceptor.Level.NONE }
                )
                .build()
        )
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
}
