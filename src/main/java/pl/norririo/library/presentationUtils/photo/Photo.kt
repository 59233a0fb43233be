/*
 * Describes a photo source as a URL, file path or resource identifier, serialized polymorphically
 * under the names url, path and resource.
 */
package pl.norririo.library.presentationUtils.photo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Photo {

    /**
     * The key is the bare string, so different kinds with equal text share a key.
     */
    val cacheKey: String
        get() = when (this) {
            is Url -> url
            is File -> path
            is Resource -> identifier
        }

    @Serializable
    @SerialName("url")
    data class Url(val url: String) : Photo()

    @Serializable
    @SerialName("resource")
    data class Resource(val identifier: String) : Photo() {
        companion object
    }

    @Serializable
    @SerialName("path")
    data class File(val path: String) : Photo()

    companion object
}
