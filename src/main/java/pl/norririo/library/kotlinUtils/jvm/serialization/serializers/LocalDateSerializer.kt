/*
 * Maps java.time.LocalDate to its ISO-8601 text form for kotlinx.serialization and back.
 */
package pl.norririo.library.kotlinUtils.jvm.serialization.serializers

import java.time.LocalDate

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<LocalDate> {

	override val descriptor = PrimitiveSerialDescriptor("JavaLocalDate", PrimitiveKind.STRING)

	/**
	 * LocalDate.toString gives zero-padded year-month-day text that LocalDate.parse reads back
	 * unchanged; text in any other shape makes parse throw DateTimeParseException.
	 */
	override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())
	override fun deserialize(decoder: Decoder) = LocalDate.parse(decoder.decodeString())
}
