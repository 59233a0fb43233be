package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Writes serializable objects into an Android [Bundle] (one key per property) and reads them back.
 *
 * [AndroidBundle.Default] uses no contextual serializers.
 */
open class AndroidBundle(
    val serializersModule: SerializersModule = EmptySerializersModule()
) {

    fun <T> dump(serializer: SerializationStrategy<T>, obj: T): Bundle =
        BundleEncoder(serializersModule).dump(serializer, obj)

    fun <T> load(deserializer: DeserializationStrategy<T>, bundle: Bundle): T =
        BundleDecoder(bundle, serializersModule).decodeSerializableValue(deserializer)

    companion object Default : AndroidBundle()
}
