/*
 * Caches a produced value for the life of a fragment's view. The first read runs the producer,
 * stores the result and registers an observer that clears the cache when the view lifecycle is
 * destroyed, so the next view gets a fresh value.
 */
package pl.norririo.library.androidUtilsLibrary

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyFragmentDelegate<T>(val producer: () -> T) : ReadOnlyProperty<Fragment, T> {
    private var cachedValue: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val savedValue = cachedValue

        if (savedValue != null) {
            return savedValue
        }

        // Drop the cached value together with the fragment's view
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                cachedValue = null
            }
        })

        val newValue = producer.invoke()
        cachedValue = newValue

        // A producer that returns null makes this throw, and the null is never cached.
        return newValue!!
    }
}
