/*
 * Lets kotlinx.serialization write a Color as a single hex string and read it back through
 * Color.fromHex.
 */
package pl.norririo.library.presentationUtils.color.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.presentationUtils.color.Color

/**
 * Serializes a [Color] as its hex string, e.g. "#FF8800".
 */
object HexColorSerializer : KSerializer<Color> {

    /**
     * A primitive string kind, so the color is encoded as a plain string rather than an object;
     * the serial name has to be unique among the serializers in use.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("pl.norririo.library.presentationUtils.color.HexColor", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Color) {
        encoder.encodeString(value.asHex().asString())
    }

    /**
     * Decoding handles malformed text in whatever way Color.fromHex does.
     */
    override fun deserialize(decoder: Decoder): Color = Color.fromHex(decoder.decodeString())
}
