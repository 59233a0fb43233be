/*
 * Encodes and decodes a LatLngAlt as a structure with latitude, longitude and altitude elements.
 * It reuses the descriptor and encoding helpers shared with LatLngSerializer and adds the altitude
 * ones. Encoding writes latitude and longitude first, then altitude, inside one structure.
 * Decoding accepts the elements in any order and builds the value with LatLngAlt.create.
 */
package pl.norririo.library.latLngAlt.serializer.latLngAlt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.descriptAlt
import pl.norririo.library.latLngAlt.serializer.descriptLatLng
import pl.norririo.library.latLngAlt.serializer.encodeAltitude
import pl.norririo.library.latLngAlt.serializer.encodeLatLng

/**
 * [LatLngAlt] as an object: `{"lat":..,"lng":..,"alt":..}`; an unknown altitude is left out.
 */
object LatLngAltSerializer : KSerializer<LatLngAlt> {
    /**
     * Order matters here: descriptLatLng must add indices 0 and 1 before descriptAlt adds index 2,
     * to match the branches in deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LatLngAlt") {
        descriptLatLng()
        descriptAlt()
    }

    override fun serialize(encoder: Encoder, value: LatLngAlt) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.encodeAltitude(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLngAlt {
        var latitude = LatLng.UNKNOWN_LATITUDE
        var longitude = LatLng.UNKNOWN_LONGITUDE
        // Any element absent from the input stays at its unknown marker. For example, an object
        // without "alt" decodes to a value whose altitude is LatLngAlt.UNKNOWN_ALTITUDE.
        var altitude = LatLngAlt.UNKNOWN_ALTITUDE
        val composite = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> latitude = composite.decodeDoubleElement(descriptor, index)
                1 -> longitude = composite.decodeDoubleElement(descriptor, index)
                2 -> altitude = composite.decodeDoubleElement(descriptor, index)
                else -> throw SerializationException("Unknown index $index")
            }
        }
        composite.endStructure(descriptor)
        return LatLngAlt.create(latitude, longitude, altitude)
    }
}
