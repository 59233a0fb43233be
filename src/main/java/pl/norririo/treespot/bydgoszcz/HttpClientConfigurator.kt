/*
 * Client-wide setup for the OkHttp-backed Ktor client built in AppModuleInvokeClosure1x13: it
 * installs JSON content negotiation, hands engine options to OkHttpEngineConfigurator and
 * registers a DefaultRequestConfigurator built from the two interceptors it receives. The
 * authentication interceptor may be null, in which case requests get only the device interceptor's
 * changes.
 */
package pl.norririo.treespot.bydgoszcz

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

internal class HttpClientConfigurator(
    private val deviceInterceptor: AndroidDeviceInterceptor,
    private val authenticationInterceptor: AuthenticationInterceptor?
) : (HttpClientConfig<OkHttpConfig>) -> Unit {
    override fun invoke(httpClientConfig: HttpClientConfig<OkHttpConfig>) {
        httpClientConfig.install(ContentNegotiation, configure = ContentNegotiationConfigurator)
        httpClientConfig.engine(OkHttpEngineConfigurator)
        httpClientConfig.defaultRequest(
            DefaultRequestConfigurator(
                deviceInterceptor = deviceInterceptor,
                authenticationInterceptor = authenticationInterceptor
            )
        )
    }
}
