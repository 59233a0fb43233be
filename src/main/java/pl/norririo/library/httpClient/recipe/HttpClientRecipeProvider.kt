/*
 * Supplies a recipe that pairs the CIO engine with an empty engine configuration block.
 */
package pl.norririo.library.httpClient.recipe

import io.ktor.client.engine.cio.CIO
import pl.norririo.library.httpClient.factory.provider.HttpPlatformSpecificSettings

class HttpClientRecipeProvider(settings: HttpPlatformSpecificSettings) {
    fun get(): HttpClientRecipe<*> {
        return HttpClientRecipe(CIO) {

        }
    }
}
