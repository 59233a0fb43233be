/*
 * Reads and writes a LatLngAlt as a flat list of doubles, with the order of latitude and longitude
 * chosen at construction and altitude as an optional third element. Positions in the list act as
 * element indices, so the same latIndex and lngIndex drive both writing and reading.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

internal class InternalLatLngAltDoubleArraySerializer(val isLatitudeFirst: Boolean) {

    val latIndex = if (isLatitudeFirst) 0 else 1
    val lngIndex = if (isLatitudeFirst) 1 else 0


    val descriptor: SerialDescriptor = ListSerializer(Double.serializer()).descriptor
    fun serialize(encoder: Encoder, obj: LatLngAlt) {
        // Each branch writes index 0 before index 1, so the list stays in position order whichever
        // axis comes first.
        val composite = encoder.beginCollection(descriptor, 2)
        if (isLatitudeFirst) {
            composite.encodeDoubleElement(descriptor, latIndex, obj.latitude)
            composite.encodeDoubleElement(descriptor, lngIndex, obj.longitude)
        } else {
            composite.encodeDoubleElement(descriptor, lngIndex, obj.longitude)
            composite.encodeDoubleElement(descriptor, latIndex, obj.latitude)
        }

        if (obj.altitude != LatLngAlt.UNKNOWN_ALTITUDE) composite.encodeDoubleElement(descriptor, 2, obj.altitude)
        composite.endStructure(descriptor)
    }

    fun deserialize(decoder: Decoder): LatLngAlt {
        var latitude: Double = LatLng.UNKNOWN_LATITUDE
        var longitude: Double = LatLng.UNKNOWN_LONGITUDE
        var altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE

        val composite = decoder.beginStructure(descriptor)
        // With isLatitudeFirst false, [21.0, 52.2] gives index 0 as lngIndex, so longitude is 21.0
        // and latitude is 52.2. Any element that is absent keeps its UNKNOWN value, and an index
        // above 2 throws.
        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                latIndex -> latitude = composite.decodeDoubleElement(descriptor, index)
                lngIndex -> longitude = composite.decodeDoubleElement(descriptor, index)
                2 -> altitude = composite.decodeDoubleElement(descriptor, index)
                else -> throw SerializationException("Unknown index $index")
            }
        }
        composite.endStructure(descriptor)
        return LatLngAlt.create(latitude, longitude, altitude)
    }
}
