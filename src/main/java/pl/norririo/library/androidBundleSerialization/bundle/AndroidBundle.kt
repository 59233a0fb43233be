package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

/**
 * Writes serializable objects into an Android [Bundle] (one key per property) and reads them back.
 *
 * [AndroidBundle.Default] uses no contextual serializers.
 */
open class AndroidBundle(
    serializersModule: SerializersModule = EmptySerializersModule()
) {

    var serializersModule: SerializersModule = serializersModule
        private set

    /** Adds the serializers of [module] (e.g. polymorphic subclasses registered by the app). */
    fun install(module: SerializersModule) {
        serializersModule += module
    }

    fun <T> dump(serializer: SerializationStrategy<T>, obj: T): Bundle =
        BundleEncoder(serializersModule).dump(serializer, obj)

    fun <T> load(deserializer: DeserializationStrategy<T>, bundle: Bundle): T =
        BundleDecoder(bundle, serializersModule).decodeSerializableValue(deserializer)

    companion object Default : AndroidBundle()
}
