/*
 * Koin definition that builds a Ktor HttpClient on the OkHttp engine and hands all setup to
 * HttpClientConfigurator, passing it a new AndroidDeviceInterceptor and the scope's
 * AuthenticationInterceptor or null.
 */
package pl.norririo.treespot.bydgoszcz

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

object AppModuleInvokeClosure1x13 : (Scope, ParametersHolder) -> HttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient {
        return HttpClient(
            engineFactory = OkHttp,
            block = HttpClientConfigurator(
                deviceInterceptor = AndroidDeviceInterceptor(),
                // Authentication is optional: a failed lookup leaves requests unauthenticated
                authenticationInterceptor = runCatching {
                    // runCatching swallows every exception from this lookup, so a failure while
                    // building the interceptor also ends as null.
                    scope.get<AuthenticationInterceptor>()
                }.getOrNull()
            )
        )
    }
}
