/*
 * Serializable road description entry whose color goes through a hex color serializer.
 */
package routing.response.details

import kotlinx.serialization.Serializable
import pl.norririo.library.presentationUtils.color.Color
import pl.norririo.library.presentationUtils.color.serializer.HexColorSerializer

@Serializable
internal data class RoadDescriptionValueDTO(
    val key: String,
    val name: String,
    val indexes: IntArray,
    @Serializable(with = HexColorSerializer::class)
    val color: Color
) {
    override fun toString(): String {
        // Indexes [1, 4] yield "name on 1, 4", since joinToString separates elements with a comma
        // and space.
        return "$name on ${indexes.joinToString()}"
    }
}
