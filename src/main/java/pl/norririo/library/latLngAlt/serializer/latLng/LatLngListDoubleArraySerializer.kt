/*
 * Serializes a list of LatLng as a list of plain number arrays by wrapping a per-element
 * serializer in ListSerializer. Each element goes through InternalLatLngAltDoubleArraySerializer
 * with latitude first. The decoded value is returned as a LatLng.
 */
package pl.norririo.library.latLngAlt.serializer.latLng

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.InternalLatLngAltDoubleArraySerializer

/**
 * A list of [LatLng] as arrays: `[[lat, lng], ...]`.
 */
object LatLngListDoubleArraySerializer : KSerializer<List<LatLng>> {
    private object LatLngDoubleArraySerializer : KSerializer<LatLng> {
        private val internalSerializer = InternalLatLngAltDoubleArraySerializer(isLatitudeFirst = true)
        override val descriptor: SerialDescriptor = internalSerializer.descriptor
        override fun deserialize(decoder: Decoder): LatLng = internalSerializer.deserialize(decoder)
        /**
         * The internal serializer takes a LatLngAlt. A plain LatLng is therefore wrapped with
         * LatLngAlt.create before encoding, while a value that already is a LatLngAlt passes as
         * is.
         */
        override fun serialize(encoder: Encoder, value: LatLng) =
            internalSerializer.serialize(encoder, value as? LatLngAlt ?: LatLngAlt.create(value))
    }

    private val serializer: KSerializer<List<LatLng>> = ListSerializer(LatLngDoubleArraySerializer)
    override val descriptor: SerialDescriptor = serializer.descriptor
    override fun deserialize(decoder: Decoder): List<LatLng> = decoder.decodeSerializableValue(serializer)
    override fun serialize(encoder: Encoder, value: List<LatLng>) = encoder.encodeSerializableValue(serializer, value)
}
