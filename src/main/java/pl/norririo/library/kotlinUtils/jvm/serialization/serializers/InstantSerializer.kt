/*
 * Maps java.time.Instant to a count of epoch milliseconds for kotlinx.serialization and back.
 */
package pl.norririo.library.kotlinUtils.jvm.serialization.serializers

import java.time.Instant

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {

	override val descriptor = PrimitiveSerialDescriptor("JavaInstant", PrimitiveKind.DOUBLE)

	/**
	 * Anything below a millisecond is dropped, so 1.0000005 seconds after the epoch encodes as
	 * 1000 and decodes as exactly one second; toEpochMilli throws ArithmeticException when the
	 * millisecond count does not fit in a long.
	 */
	override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeLong(value.toEpochMilli())
	override fun deserialize(decoder: Decoder) = Instant.ofEpochMilli(decoder.decodeLong())
}
