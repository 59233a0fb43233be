/*
 * Converts a kotlinx-datetime Instant to and from a whole count of seconds since the Unix epoch,
 * so any fraction of a second is dropped.
 */
package pl.norririo.library.kotlinUtils.serialization.serializer

import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSecondsSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InstantSecond", PrimitiveKind.DOUBLE)

    /**
     * epochSeconds rounds down, so an instant 12.7 s after the epoch is written as 12 and reads
     * back as exactly 12 s.
     */
    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeLong(value.epochSeconds)
    }

    override fun deserialize(decoder: Decoder): Instant {
        return Instant.fromEpochSeconds(decoder.decodeLong())
    }
}
