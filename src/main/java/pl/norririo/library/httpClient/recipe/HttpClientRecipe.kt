/*
 * Pairs a Ktor engine factory with a configuration lambda typed to that engine's config.
 */
package pl.norririo.library.httpClient.recipe

import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory

class HttpClientRecipe<T : HttpClientEngineConfig>(
    val engineFactory: HttpClientEngineFactory<T>,
    val config: T.() -> Unit,
)
