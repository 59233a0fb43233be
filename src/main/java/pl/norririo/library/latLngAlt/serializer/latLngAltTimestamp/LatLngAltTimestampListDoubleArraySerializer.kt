/*
 * Serializes a list of LatLngAltTimestamp points as a list of double arrays. Each point is handled
 * by LatLngAltTimestampDoubleArraySerializer, and the encoder or decoder is given the wrapped
 * ListSerializer.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAltTimestamp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

internal object LatLngAltTimestampListDoubleArraySerializer : KSerializer<List<LatLngAltTimestamp>> {
    /**
     * Each element becomes a nested latitude-first array, so two points give [[lat, lng, …], [lat,
     * lng, …]].
     */
    val serializer: KSerializer<List<LatLngAltTimestamp>> = ListSerializer(LatLngAltTimestampDoubleArraySerializer)
    override val descriptor: SerialDescriptor = serializer.descriptor
    override fun deserialize(decoder: Decoder): List<LatLngAltTimestamp> = decoder.decodeSerializableValue(serializer)
    override fun serialize(encoder: Encoder, value: List<LatLngAltTimestamp>) = encoder.encodeSerializableValue(serializer, value)
}
