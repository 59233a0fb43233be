/*
 * Encodes a single LatLngAlt as a bare number array. It forwards the descriptor, encoding and
 * decoding to InternalLatLngAltDoubleArraySerializer, configured with latitude first.
 * LatLngAltListDoubleArraySerializer uses it as its element serializer.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * [LatLngAlt] as an array: `[lat, lng]` or `[lat, lng, alt]`.
 */
object LatLngAltDoubleArraySerializer : KSerializer<LatLngAlt> {
    private val internalSerializer = InternalLatLngAltDoubleArraySerializer(isLatitudeFirst = true)

    override val descriptor: SerialDescriptor = internalSerializer.descriptor
    override fun deserialize(decoder: Decoder): LatLngAlt = internalSerializer.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: LatLngAlt) = internalSerializer.serialize(encoder, value)
}
