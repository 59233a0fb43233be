/*
 * Ktor ContentNegotiation setup that registers JSON handling with the Serialization.commonJson
 * instance, so request and response bodies follow its settings.
 */
package pl.norririo.treespot.bydgoszcz

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import pl.norririo.library.kotlinUtils.serialization.Serialization

object ContentNegotiationConfigurator : (ContentNegotiation.Config) -> Unit {
    override fun invoke(config: ContentNegotiation.Config) {
        config.json(
            Serialization.commonJson
        )
    }
}
