/*
 * Wraps a producer in LazyFragmentDelegate for use with the by keyword.
 */
package pl.norririo.library.androidUtilsLibrary

fun <T> lazyFragment(producer: () -> T): LazyFragmentDelegate<T> {
    return LazyFragmentDelegate(producer)
}
