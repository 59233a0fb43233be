/*
 * Builds a Retrofit client for the given base URL with a Moshi JSON converter. It adds full
 * request and response body logging only when the context reports a develop build and logging is
 * enabled.
 */
@file:JvmName("RetrofitFactoryKt")

package pl.norririo.framework.core_database.staticFactory

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.norririo.library.androidUtilsLibrary.isDevelop
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

fun createDefaultRetrofit(
    baseUrl: String,
    context: Context,
    enableRetrofitLogging: Boolean = true
): Retrofit{
    val interceptor = HttpLoggingInterceptor()
    interceptor.apply { level = HttpLoggingInterceptor.Level.BODY }
    val loggingInterceptor = interceptor


    val client = OkHttpClient.Builder().apply {
        // Both flags must be true, otherwise the OkHttp client has no interceptors and logs
        // nothing.
        if (context.isDevelop) {
            if (enableRetrofitLogging)
                addInterceptor(loggingInterceptor)
        }
    }.build()
    val retrofit = Retrofit.Builder().apply {
        // Retrofit rejects an unparseable URL here with an IllegalArgumentException.
        baseUrl(baseUrl)
        client(client)
        addConverterFactory(MoshiConverterFactory.create(provideJsonConverter()))
    }.build()

    return retrofit
}

private fun provideJsonConverter(): Moshi =
    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
