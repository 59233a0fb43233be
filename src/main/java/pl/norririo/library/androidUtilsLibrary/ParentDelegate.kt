package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate reading a value from the fragment's parent (activity or parent fragment).
 */
abstract class BaseParentDelegate<T> : ReadOnlyProperty<Fragment, T> {

    abstract fun extractValue(fragment: Fragment): T?

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        extractValue(thisRef)
            ?: throw IllegalStateException("Parent of ${thisRef::class.java.simpleName} does not provide ${property.name}")
}
