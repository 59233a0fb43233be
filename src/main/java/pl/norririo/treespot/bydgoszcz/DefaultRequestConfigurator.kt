/*
 * Ktor default-request block that hands the request builder first to the device interceptor and
 * then, if one was given, to the authentication interceptor; Ktor applies the result to every
 * request this client sends.
 */
package pl.norririo.treespot.bydgoszcz

import io.ktor.client.plugins.DefaultRequest
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

class DefaultRequestConfigurator(
    private val deviceInterceptor: AndroidDeviceInterceptor,
    private val authenticationInterceptor: AuthenticationInterceptor?,
) : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        deviceInterceptor.intercept(builder)
        authenticationInterceptor?.intercept(builder)
    }
}
