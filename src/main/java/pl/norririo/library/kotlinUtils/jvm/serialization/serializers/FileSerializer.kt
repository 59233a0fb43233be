/*
 * Maps java.io.File to a single string for kotlinx.serialization and back.
 */
package pl.norririo.library.kotlinUtils.jvm.serialization.serializers

import java.io.File

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FileSerializer : KSerializer<File> {

	override val descriptor = PrimitiveSerialDescriptor("JavaFile", PrimitiveKind.STRING)

	/**
	 * Writes the absolute path, so a relative file such as data.txt is resolved against the
	 * working directory at encode time and decodes as that absolute path.
	 */
	override fun serialize(encoder: Encoder, value: File) = encoder.encodeString(value.absolutePath)
	override fun deserialize(decoder: Decoder) = File(decoder.decodeString())
}
