/*
 * Builds the review HTTP API for dependency injection. It reads the base URL from a scope
 * property, configures Moshi with Kotlin reflection support, and returns a Retrofit implementation
 * of AppReviewApi.
 */
package pl.norririo.library.appReviewLibrary.initialization

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.appReviewLibrary.networking.AppReviewApi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Implements the two-argument function type, so the object itself can act as the definition. Each
 * call builds a fresh Moshi and Retrofit instance.
 */
internal object AppReviewModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> AppReviewApi {

    override fun invoke(scope: Scope, it: ParametersHolder): AppReviewApi {

        val url = scope.getProperty<String>(AppReviewConfiguration.REVIEW_URL_PROPERTY_KEY)
        val httpLoggingInterceptor = HttpLoggingInterceptor()

        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val builder = OkHttpClient.Builder()
        if (AppReviewConfiguration.LOGGIN_ON) {
            builder.addInterceptor(httpLoggingInterceptor)
        }

        val moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()

        // Retrofit rejects a base URL whose path does not end in a slash, so the configured
        // property value must meet that rule.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(url)
            .build()
        return retrofit
            .create(AppReviewApi::class.java)
    }
}
