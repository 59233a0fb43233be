/*
 * Flattens a serializable object into an Android Bundle, one entry per primitive value.
 * NamedValueEncoder walks the object and gives each value a tag built from its element names, and
 * each encodeTagged override writes that value into the shared bundle under its tag. Nulls are
 * dropped, enums are stored as their ordinal, and each collection also records its size.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.NamedValueEncoder
import kotlinx.serialization.modules.SerializersModule

internal class BundleEncoder(
    serialModule: SerializersModule,
    private val bundle: Bundle = Bundle()
) : NamedValueEncoder() {

    override val serializersModule: SerializersModule = serialModule
    /**
     * Numbers the collection size keys as "col0", "col1" and so on, in the order beginCollection
     * is called, so reading must follow the same order.
     */
    var collectionIndex = 0

    override fun encodeTaggedEnum(
        tag: String,
        enumDescription: SerialDescriptor,
        ordinal: Int
    ) {
        // Reordering the enum's constants changes which constant a stored ordinal refers to.
        bundle.putInt(tag, ordinal)
    }

    override fun encodeTaggedNull(tag: String) {
        // Bundles do not support nullable fields - just ignore them
    }

    override fun encodeTaggedInt(tag: String, value: Int) {
        bundle.putInt(tag, value)
    }

    override fun encodeTaggedByte(tag: String, value: Byte) {
        bundle.putByte(tag, value)
    }

    override fun encodeTaggedShort(tag: String, value: Short) {
        bundle.putShort(tag, value)
    }

    override fun encodeTaggedLong(tag: String, value: Long) {
        bundle.putLong(tag, value)
    }

    override fun encodeTaggedFloat(tag: String, value: Float) {
        bundle.putFloat(tag, value)
    }

    override fun encodeTaggedDouble(tag: String, value: Double) {
        bundle.putDouble(tag, value)
    }

    override fun encodeTaggedBoolean(tag: String, value: Boolean) {
        bundle.putBoolean(tag, value)
    }

    override fun encodeTaggedChar(tag: String, value: Char) {
        bundle.putChar(tag, value)
    }

    override fun encodeTaggedString(tag: String, value: String) {
        bundle.putString(tag, value)
    }

    override fun beginCollection(desc: SerialDescriptor, collectionSize: Int): CompositeEncoder {
        val encoded = super.beginCollection(desc, collectionSize)
        // For example, a second list holding 3 items writes "col1" = 3.
        bundle.putInt("col" + collectionIndex, collectionSize)
        collectionIndex++
        return encoded
    }

    fun <T> dump(
        serializer: SerializationStrategy<T>,
        obj: T
    ): Bundle {
        // Encoding fills the same bundle and counter that dump then returns.
        encodeSerializableValue(serializer, obj)
        return bundle
    }

}
