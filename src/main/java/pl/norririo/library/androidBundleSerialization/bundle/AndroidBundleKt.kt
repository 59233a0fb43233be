/*
 * Stores a serializable object as a nested Bundle under a key and restores it through
 * AndroidBundle; putObj returns the receiver for chaining, and getObj gives null when the key
 * holds no Bundle.
 */
package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

fun <T> Bundle.putObj(serializer: SerializationStrategy<T>, obj: T, key: String): Bundle {
    putBundle(key, AndroidBundle.dump(serializer, obj))
    return this
}

fun <T : Any> Bundle.getObj(serializer: DeserializationStrategy<T>, key: String): T? {
    val bundle = getBundle(key)
    return when (bundle) {
        null -> null
        else -> AndroidBundle.load(serializer, bundle)
    }
}
