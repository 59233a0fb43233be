/*
 * Writes a Language as its lowercased language code string and reads it back through
 * Language.fromCode, declaring itself to kotlinx.serialization as a primitive string.
 */
package pl.norririo.library.kotlinUtils.languages

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LanguageCodeSerializer : KSerializer<Language> {

	override fun deserialize(decoder: Decoder): Language {
		val code = decoder.decodeString()
		// If fromCode returns null for this string, the !! throws NullPointerException.
		return Language.fromCode(code)!!
	}

	override fun serialize(encoder: Encoder, value: Language) {
		encoder.encodeString(value.languageCode.lowercase())
	}

	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LanguageCode", PrimitiveKind.STRING)
}
