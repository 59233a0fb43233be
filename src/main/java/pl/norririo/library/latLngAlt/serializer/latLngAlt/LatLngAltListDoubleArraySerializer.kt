/*
 * Serializes a list of LatLngAlt as a list of arrays. It wraps LatLngAltDoubleArraySerializer in
 * ListSerializer and forwards the descriptor, encoding and decoding to that wrapper.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * A list of [LatLngAlt] as arrays: `[[lat, lng, alt], ...]`.
 */
object LatLngAltListDoubleArraySerializer : KSerializer<List<LatLngAlt>> {
    private val serializer: KSerializer<List<LatLngAlt>> = ListSerializer(LatLngAltDoubleArraySerializer)
    override val descriptor: SerialDescriptor = serializer.descriptor
    /**
     * Each element is read with LatLngAltDoubleArraySerializer, so a failure on any element
     * propagates out of this call.
     */
    override fun deserialize(decoder: Decoder): List<LatLngAlt> = decoder.decodeSerializableValue(serializer)
    override fun serialize(encoder: Encoder, value: List<LatLngAlt>) = encoder.encodeSerializableValue(serializer, value)
}
