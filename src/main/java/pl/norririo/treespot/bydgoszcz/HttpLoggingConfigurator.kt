/*
 * OkHttp builder step that adds the given logging interceptor as an application interceptor and
 * turns on retry after connection failures.
 */
package pl.norririo.treespot.bydgoszcz

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HttpLoggingConfigurator(private val loggingInterceptor: HttpLoggingInterceptor) :
    (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        builder.addInterceptor(loggingInterceptor)
        builder.retryOnConnectionFailure(true)
    }
}
