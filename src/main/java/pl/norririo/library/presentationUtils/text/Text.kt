/*
 * Represents text as one of three serializable forms: a literal string, a resource identifier, or
 * a resource identifier with string arguments.
 */
package pl.norririo.library.presentationUtils.text

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed, each subclass is serialized polymorphically, tagged by its SerialName.
 */
@Serializable
sealed class Text {
    @Serializable
    @SerialName("raw")
    data class Raw(val value: String) : Text()

    @Serializable
    @SerialName("resource")
    data class Resource(val identifier: String) : Text() {
        companion object
    }

    @Serializable
    @SerialName("resourceWithArguments")
    data class ResourceWithArguments(val identifier: String, val arguments: List<String>) : Text()
}
