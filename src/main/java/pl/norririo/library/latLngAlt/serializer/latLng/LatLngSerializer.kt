/*
 * Encodes and decodes a LatLng as a structure with two double elements: latitude at index 0 and
 * longitude at index 1. The shared descriptLatLng helper builds the descriptor. Encoding writes
 * both values through encodeLatLng between beginStructure and endStructure. Decoding reads the
 * elements in whatever order the decoder reports them.
 */
package pl.norririo.library.latLngAlt.serializer.latLng

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.descriptLatLng
import pl.norririo.library.latLngAlt.serializer.encodeLatLng

/**
 * [LatLng] as an object: `{"lat":..,"lng":..}`.
 */
object LatLngSerializer : KSerializer<LatLng> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LatLng") {
        descriptLatLng()
    }

    override fun serialize(encoder: Encoder, value: LatLng) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLng {
        // A field missing from the input keeps its LatLng unknown marker, and LatLng.create then
        // receives that marker.
        var latitude = LatLng.UNKNOWN_LATITUDE
        var longitude = LatLng.UNKNOWN_LONGITUDE
        val composite = decoder.beginStructure(descriptor)
        // Reads until DECODE_DONE. Any index other than 0 or 1 fails with SerializationException.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> latitude = composite.decodeDoubleElement(descriptor, index)
                1 -> longitude = composite.decodeDoubleElement(descriptor, index)
                else -> throw SerializationException("Unknown index $index")
            }
        }
        composite.endStructure(descriptor)
        return LatLng.create(latitude, longitude)
    }
}
