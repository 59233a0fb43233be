/*
 * Converts a Photo.Url to and from its plain URL string, for serialized fields that hold only the
 * address.
 */
package pl.norririo.library.trailNetwork.provider.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * [Photo.Url] as its URL string.
 */
internal object PhotoSerializer : KSerializer<Photo.Url> {
    /**
     * A primitive string descriptor, so formats write the value as a bare string rather than as an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("pl.norririo.library.trailNetwork.Photo", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Photo.Url = Photo.Url(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Photo.Url) {
        encoder.encodeString(value.url)
    }
}
