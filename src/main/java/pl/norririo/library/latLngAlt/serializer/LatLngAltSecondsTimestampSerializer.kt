/*
 * Encodes and decodes a LatLngAltTimestamp as a class structure whose elements come from
 * descriptor helpers. serialize writes the position, altitude and timestamp through extension
 * helpers in that order. deserialize starts each field at its unknown value, reads elements by
 * index until DECODE_DONE, and then builds the result with LatLngAltTimestamp.create.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlin.time.Duration.Companion.seconds

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

/**
 * [LatLngAltTimestamp] as an object: `{"lat":..,"lng":..,"alt":..,"tstamp":..}`, the timestamp in seconds;
 * an unknown altitude or timestamp is left out.
 */
object LatLngAltSecondsTimestampSerializer : KSerializer<LatLngAltTimestamp> {
    /**
     * deserialize maps indexes 0 and 1 to latitude and longitude, 2 to altitude and 3 to
     * timestamp, so these calls must add their elements in that order.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LatLngAltTimestamp") {
        descriptLatLng()
        descriptAlt()
        descriptTimeStamp()
    }

    override fun serialize(encoder: Encoder, value: LatLngAltTimestamp) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.encodeAltitude(value)
        composite.encodeTimestamp(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLngAltTimestamp {
        // Any element missing from the input keeps its unknown value, so input without an altitude
        // or timestamp still decodes.
        var latitude = LatLng.UNKNOWN_LATITUDE
        var longitude = LatLng.UNKNOWN_LONGITUDE
        var altitude = LatLngAlt.UNKNOWN_ALTITUDE
        var timestamp = LatLngAltTimestamp.UNKNOWN_DURATION
        val composite = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // An index outside 0..3 ends decoding with a SerializationException instead of
                // being skipped.
                0 -> latitude = composite.decodeDoubleElement(descriptor, index)
                1 -> longitude = composite.decodeDoubleElement(descriptor, index)
                2 -> altitude = composite.decodeDoubleElement(descriptor, index)
                // The number is read as seconds, so 90.5 becomes a Duration of 90.5 seconds.
                3 -> timestamp = composite.decodeDoubleElement(descriptor, index).seconds
                else -> throw SerializationException("Unknown index $index")
            }
        }
        composite.endStructure(descriptor)
        return LatLngAltTimestamp.create(latitude, longitude, altitude, timestamp)
    }
}
