/*
 * Writes a Duration as its length in seconds as a Double and reads it back the same way, so 90.5
 * stays 90.5 seconds, fraction included.
 */
package pl.norririo.library.units.duration.serializer

import kotlin.time.DurationUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.duration.Duration

/**
 * A [Duration] as a number of seconds.
 */
object SecondDurationSerializer : KSerializer<Duration> {
    /**
     * A DOUBLE primitive, so formats write a bare number rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SecondDuration", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeDouble(value.inSeconds)

    override fun deserialize(decoder: Decoder): Duration = Duration(decoder.decodeDouble(), DurationUnit.SECONDS)
}
