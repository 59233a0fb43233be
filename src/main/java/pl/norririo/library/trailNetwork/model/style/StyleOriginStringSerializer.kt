/*
 * Converts a StyleOrigin to and from one string: the type's character followed by the decimal id.
 */
package pl.norririo.library.trailNetwork.model.style

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * [StyleOrigin] as a string: the type's letter followed by the id, e.g. "c12" for category 12.
 */
object StyleOriginStringSerializer : KSerializer<StyleOrigin> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("pl.norririo.library.trailNetwork.StyleOrigin", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): StyleOrigin {
        val string = decoder.decodeString()
        // The first character picks the type and the rest must parse as an Int, so "c12" gives id
        // 12; an empty string throws NoSuchElementException.
        return StyleOrigin(type = Type.fromChar(string.first()), id = string.drop(1).toInt())
    }

    override fun serialize(encoder: Encoder, value: StyleOrigin) {
        encoder.encodeString("${value.type.char}${value.id}")
    }
}
