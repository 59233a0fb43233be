/*
 * Reads and writes a LatLngAltTimestamp as a flat list of doubles. The list holds latitude and
 * longitude in a configurable order, then optional altitude at index 2 and an optional timestamp
 * in seconds at index 3. It mirrors the LatLngAlt list serializer and adds the time element.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAltTimestamp

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

@OptIn(ExperimentalTime::class)
internal class InternalLatLngAltTimestampSecondsDoubleArraySerializer(val isLatitudeFirst: Boolean) {

    val latIndex = if (isLatitudeFirst) 0 else 1
    val lngIndex = if (isLatitudeFirst) 1 else 0

    val descriptor: SerialDescriptor = ListSerializer(Double.serializer()).descriptor
    fun serialize(encoder: Encoder, obj: LatLngAltTimestamp) {
        val composite = encoder.beginCollection(descriptor, 2)

        if (isLatitudeFirst) {
            composite.encodeDoubleElement(descriptor, latIndex, obj.latitude)
            composite.encodeDoubleElement(descriptor, lngIndex, obj.longitude)
        } else {
            composite.encodeDoubleElement(descriptor, lngIndex, obj.longitude)
            composite.encodeDoubleElement(descriptor, latIndex, obj.latitude)
        }

        if (obj.altitude != LatLngAlt.UNKNOWN_ALTITUDE) composite.encodeDoubleElement(descriptor, 2, obj.altitude)
        // Infinite durations are left out. A finite one is written as fractional seconds, so 90
        // seconds becomes 90.0.
        if (obj.timestamp.toDouble(DurationUnit.SECONDS).isInfinite().not())
            composite.encodeDoubleElement(descriptor, 3, obj.timestamp.toDouble(DurationUnit.SECONDS))
        composite.endStructure(descriptor)
    }

    fun deserialize(decoder: Decoder): LatLngAltTimestamp {
        var latitude: Double = LatLng.UNKNOWN_LATITUDE
        var longitude: Double = LatLng.UNKNOWN_LONGITUDE
        var altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE
        var timestamp: Double = LatLngAltTimestamp.UNKNOWN_TIMESTAMP

        val composite = decoder.beginStructure(descriptor)
        // Elements are matched by position, so a value is taken as the timestamp only when it is
        // the fourth element, and a fifth throws.
        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                latIndex -> latitude = composite.decodeDoubleElement(descriptor, index)
                lngIndex -> longitude = composite.decodeDoubleElement(descriptor, index)
                2 -> altitude = composite.decodeDoubleElement(descriptor, index)
                3 -> timestamp = composite.decodeDoubleElement(descriptor, index)
                else -> throw SerializationException("Unknown index $index")
            }
        }
        composite.endStructure(descriptor)
        // Seconds are turned back into a Duration. A missing timestamp starts from
        // UNKNOWN_TIMESTAMP and goes through the same conversion.
        return LatLngAltTimestamp.create(latitude, longitude, altitude, timestamp.seconds)
    }
}
