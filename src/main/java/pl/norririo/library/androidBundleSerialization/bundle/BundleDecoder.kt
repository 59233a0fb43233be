/*
 * Decodes kotlinx.serialization values from a flat Bundle, reading each primitive with its tag as
 * the key. Decoding is sequential, so elements are read in descriptor order without index lookups.
 * Collection sizes come from separate counter keys "col0", "col1" and so on, consumed in the order
 * collections are met. Whether a value is null is judged by whether its key is present.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.NamedValueDecoder
import kotlinx.serialization.modules.SerializersModule

internal class BundleDecoder(
    private val bundle: Bundle,
    serialModule: SerializersModule
) : NamedValueDecoder() {

    override val serializersModule: SerializersModule = serialModule
    /**
     * This counter increments once per decodeCollectionSize call, so the second collection decoded
     * reads its size from "col1".
     */
    var collSizeIndex = 0

    override fun decodeTaggedBoolean(tag: String): Boolean {
        return bundle.getBoolean(tag)
    }

    override fun decodeTaggedByte(tag: String): Byte {
        return bundle.getByte(tag)
    }

    override fun decodeTaggedChar(tag: String): Char {
        return bundle.getChar(tag)
    }

    override fun decodeTaggedDouble(tag: String): Double {
        return bundle.getDouble(tag)
    }

    /**
     * Returns the Int stored under the tag as the enum's index; the descriptor isn't used to check
     * it.
     */
    override fun decodeTaggedEnum(tag: String, enumDescription: SerialDescriptor): Int {
        return bundle.getInt(tag)
    }

    override fun decodeTaggedFloat(tag: String): Float {
        return bundle.getFloat(tag)
    }

    override fun decodeTaggedInt(tag: String): Int {
        return bundle.getInt(tag)
    }

    override fun decodeTaggedLong(tag: String): Long {
        return bundle.getLong(tag)
    }

    override fun decodeTaggedShort(tag: String): Short {
        return bundle.getShort(tag)
    }

    override fun decodeTaggedString(tag: String): String {
        return bundle.getString(tag, "")
    }

    override fun decodeSequentially(): Boolean {
        return true
    }

    @ExperimentalSerializationApi
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return 0
    }

    override fun decodeCollectionSize(desc: SerialDescriptor): Int {
        return bundle.getInt("col" + collSizeIndex++)
    }

    override fun decodeTaggedNull(tag: String): Nothing? {
        return super.decodeTaggedNull(tag)
    }

    /**
     * A tag counts as present if it is a key itself or prefixes a nested key; for example, tag
     * "a.b" is non-null when "a.b.c" exists, so a nullable object whose fields were stored flat
     * still decodes.
     */
    override fun decodeTaggedNotNullMark(tag: String): Boolean {
        val keySet = bundle.keySet()
        if (keySet.contains(tag)) return true
        val all = keySet.toList()
        for (key in all) {
            if (key.startsWith("$tag.")) return true
        }
        return false
    }

    override fun decodeTaggedValue(tag: String): Any {
        return super.decodeTaggedValue(tag)
    }

}
