/*
 * Builds a Ktor HttpClient on the CIO engine, leaving the engine block empty and applying the
 * caller's configuration block last.
 */
package pl.norririo.library.httpClient.factory.provider

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO

class HttpClientProvider(settings: HttpPlatformSpecificSettings) {
    fun get(modify: HttpClientConfig<*>.() -> Unit): HttpClient {
        return HttpClient(CIO) {
            engine {
            }
            modify()
        }
    }
}
