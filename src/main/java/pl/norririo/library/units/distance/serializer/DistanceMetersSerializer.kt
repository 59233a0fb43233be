/*
 * Reads and writes a Distance with kotlinx.serialization as one bare number of meters, so 1.5 km
 * is written as 1500.0 and read back through the meters extension as the same distance.
 */
package pl.norririo.library.units.distance.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * A [Distance] as a number of meters.
 */
object DistanceMetersSerializer : KSerializer<Distance> {
    /**
     * A primitive double descriptor makes formats write a plain number rather than an object with
     * fields.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DistanceMeters", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Distance) = encoder.encodeDouble(value.inMeters)

    override fun deserialize(decoder: Decoder): Distance = decoder.decodeDouble().meters
}
