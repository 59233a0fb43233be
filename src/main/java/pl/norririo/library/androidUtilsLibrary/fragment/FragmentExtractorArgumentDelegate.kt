/*
 * Keeps the first extracted value in a field, with a private sentinel marking "not yet read", so
 * the arguments Bundle is touched only on the first get.
 */
package pl.norririo.library.androidUtilsLibrary.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads a value out of the fragment's arguments once, on first access.
 */
class FragmentExtractorArgumentDelegate<T>(
    private val extractor: (Bundle) -> T
) : ReadOnlyProperty<Fragment, T> {

    /**
     * A sentinel is used rather than null, so an extractor that returns null is still cached and
     * is not run again.
     */
    private var extracted: Any? = NotExtracted

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (extracted === NotExtracted) {
            // requireArguments throws if the fragment has no arguments.
            extracted = extractor(thisRef.requireArguments())
        }
        // Once set, extracted holds the extractor's T result.
        return extracted as T
    }

    private object NotExtracted
}
