/*
 * Configures a Ktor OkHttp engine by passing engine.config a step built around an OkHttp HTTP
 * logging interceptor.
 */
package pl.norririo.treespot.bydgoszcz

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpEngineConfigurator : (OkHttpConfig) -> Unit {
    override fun invoke(engine: OkHttpConfig) {
        engine.config(
            HttpLoggingConfigurator(
                loggingInterceptor = HttpLoggingInterceptor().apply {
                    // Level NONE makes the interceptor log no requests or responses.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
        )
    }
}
